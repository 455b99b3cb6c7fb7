package com.zalrira.pushagent.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    // Returns 1 if the value is later than now in the given pattern, 0 if equal, -1 otherwise or on error
    public static int compareDateString(String pattern, String value) {
        int result = -1;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            // Both sides are compared as numbers, so the pattern must format to digits only and
            // value must use the same pattern. Otherwise parsing fails and -1 is returned.
            long target = Long.parseLong(value);
            long current = Long.parseLong(simpleDateFormat.format(new Date(System.currentTimeMillis())));
            if (target > current) {
                result = 1;
            } else if (target == current) {
                result = 0;
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return result;
    }
}
