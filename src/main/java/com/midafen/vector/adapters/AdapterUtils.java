package com.midafen.vector.adapters;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Helpers of the messages adapters.
 */
public class AdapterUtils {

    /**
     * @return the date at 00:00:00.000 of the same day
     */
    public static Date zeroTimeDate(Date date) {
        // Uses the device's default time zone, so the same instant can fall on different days on
        // devices in different zones.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // HOUR_OF_DAY and not HOUR, so the result is midnight, not noon, for afternoon times.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
