/*
 * Static date helpers built on SimpleDateFormat and the device clock, each creating a fresh
 * formatter per call in the default locale and time zone. The pattern constants feed the format
 * arguments. compare reads dates as plain numbers, while isPassed, getDateTimeMillis,
 * getTimeRemainDay and isNew parse them into epoch milliseconds. isToday and the two getTimeGap
 * methods take raw longs and return a flag or a relative-time label. Methods with a try block log
 * any failure and return a fixed default: DATE_IS_NOW, false, true, -1, 0 or an empty string,
 * depending on the method.
 */
package com.lantelin.offmessenger.ext.support;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NTDate
{
    private static final String TAG = NTDate.class.getSimpleName();

    public static final String FORAMT_ss = "yyyyMMddHHmmss";
    public static final String FORAMT_mm = "yyyyMMddHHmm";
    public static final String FORAMT_HH = "yyyyMMddHH";
    public static final String FORAMT_dd = "yyyy.MM.dd";
    public static final String FORAMT_MM = "yyyy.MM";
    public static final String FORAMT_yy = "yyyy";
    public static final String FORAMT_MM_dd_ = "MM.dd";
    public static final String FORAMT_notice_date = "yyyyMMddHHmmss";
    public static final String FORAMT_account_date = "yyMMddHHmmss";
    public static final String FORAMT_account_date_full = "yyyyMMddHHmmss";
    public static final String FORAMT_account_date_short = "yyyy.MM.dd";
    public static final String FORAMT_room_date = "yyMMddHHmmss";
    public static final String FORAMT_room_date_full = "yyyyMMddHHmmss";
    public static final String FORAMT_work_end = "HH:mm";

    /**
     * Results of compare, ordered like a comparator: NEW when aDate is later than now, OLD when it
     * is earlier, and NOW when they are equal or either side fails to parse.
     */
    public static final int DATE_IS_NOW = 0;
    public static final int DATE_IS_NEW = 1;
    public static final int DATE_IS_OLD = -1;

    public static int compare(String aFormat, String aDate)
    {
        int result = DATE_IS_NOW;
        try {
            // current date time
            SimpleDateFormat sdfNow = new SimpleDateFormat(aFormat);
            // aDate and the formatted current time are compared as integers, which follows time
            // order only for all-digit patterns with the most significant field first, such as
            // FORAMT_ss; aDate must use that same pattern so both numbers have the same digit
            // count. A pattern with dots such as FORAMT_dd makes parseLong throw, and the result
            // falls back to DATE_IS_NOW.
            long iDate = Long.parseLong(aDate);
            long iNow = Long.parseLong(sdfNow.format(new Date(System.currentTimeMillis())));
            if (iDate > iNow) {
                return DATE_IS_NEW;
            } else if (iDate < iNow) {
                return DATE_IS_OLD;
            } else {
                return DATE_IS_NOW;
            }
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        return result;
    }

    public static boolean isPassed(String aFormat, String aDate)
    {
        boolean result = false;
        try {
            SimpleDateFormat sdFormat = new SimpleDateFormat(aFormat);

            Date dateThis = sdFormat.parse(aDate);
            // Formatting now and parsing it back with the same pattern drops any precision the
            // pattern lacks; with FORAMT_dd both sides land on midnight, so a date equal to today
            // already counts as passed under the >= test below.
            Date date_now = sdFormat.parse(sdFormat.format(new Date()));

            long _dateThis = dateThis.getTime();
            long _date_now = date_now.getTime();

            NTLog.w(TAG, "isPassed._this: " + _dateThis);
            NTLog.w(TAG, "isPassed._now: " + _date_now);

            if (_date_now >= _dateThis) {
                result = true;
            }
        }
        catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        NTLog.w(TAG, "isPassed(..., " + aDate + ") return " + result);
        return result;
    }

    public static long getDateTimeMillis(String aFormat, String aDate)
    {
        // -1 signals that aDate did not parse with aFormat; otherwise the result is epoch
        // milliseconds read in the default time zone.
        long ret = -1L;
        try {
            SimpleDateFormat sdFormat = new SimpleDateFormat(aFormat);
            Date _date = sdFormat.parse(aDate);
            ret = _date.getTime();
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        return ret;
    }

    public static boolean isWorkDay()
    {
        boolean ret = true;
        try {
            Date      date = new Date();
            Calendar  cal = Calendar.getInstance();
            cal.setTime(date);
            int       nWeekNo = cal.get(cal.DAY_OF_WEEK);
            // Only Saturday and Sunday of the device's default calendar count as non-work days;
            // holidays are not considered, and a failure leaves the result true.
            if (cal.SUNDAY == nWeekNo || cal.SATURDAY == nWeekNo) {
                ret = false;
            }
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        NTLog.i(TAG, "isWorkDay() return " + ret);
        return ret;
    }

    public static String getFormatDate(String aIn, String aDate, String aOut)
    {
        String ret = "";
        try {
            // Reformats aDate from pattern aIn to pattern aOut; for example, FORAMT_ss input with
            // FORAMT_dd output keeps only the year, month and day. An unparseable aDate yields an
            // empty string.
            Date from = new SimpleDateFormat(aIn).parse(aDate);
            SimpleDateFormat sFormat = new SimpleDateFormat(aOut);
            ret = sFormat.format(from);
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        NTLog.i(TAG, "getFormatTimeMonthday(" + aIn + ", " + aDate + ", " + aOut + ") return " + ret);
        return ret;
    }

    public static String getFormatToday(String aForamt)
    {
        String ret = "";
        try {
            Date from = new Date();
            SimpleDateFormat sFormat = new SimpleDateFormat(aForamt);
            ret = sFormat.format(from);
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        NTLog.i(TAG, "getFormatToday(" + aForamt + ") return " + ret);
        return ret;
    }

    public static String getFormatDay(String aForamt, long aDay)
    {
        String ret = "";
        try {
            // aDay is an epoch-millisecond instant, not a count of days.
            Date from = new Date(aDay);
            SimpleDateFormat sFormat = new SimpleDateFormat(aForamt);
            ret = sFormat.format(from);
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        NTLog.i(TAG, "getFormatDay(" + aForamt + ") return " + ret);
        return ret;
    }

    public static int getTimeRemainDay(String aFormat, String aDate, long aday)
    {
        int ret = 0;
        try {
            long dateTime = new SimpleDateFormat(aFormat).parse(aDate).getTime();
            long   gap = 0;
            long   now = System.currentTimeMillis();
            // Elapsed time is clamped at zero for future dates and then floored to whole days; the
            // result is aday minus those days, or 0 once they reach aday. Example: aday 7 with 2.5
            // days elapsed gives gap 2 and returns 5, and a future date returns 7.
            if (now > dateTime) {
                gap = now - dateTime;
            }
            // One Day minus
            gap = gap / 1000 / 60 / 60 / 24;
            if (aday > gap) {
                ret = (int) (aday - gap);
            }
        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        return ret;
    }

    public static boolean isNew(String aFormat, String aDate, long day)
    {
        boolean ret = false;
        try {
            long dateTime = new SimpleDateFormat(aFormat).parse(aDate).getTime();
            long   gap = 0;
            long   now = System.currentTimeMillis();
            if (now > dateTime) {
                gap = now - dateTime;
            }
            // One Day minus
            gap = gap / 1000 / 60 / 60 / 24;

            // True while fewer than day whole days have elapsed, so with day 1 a date stays new
            // for its first 24 hours; this is the same condition under which getTimeRemainDay
            // returns a positive count.
            if (day > gap) {
                ret = true;
            }

        } catch (Exception e) {
            NTLog.printStackTrace(e);
        }
        NTLog.i(TAG, "isNew(" + aFormat + ", " + aDate + ", " + day + ") return " + ret);
        return ret;
    }

    public static boolean isToday(long aDate)
    {
        long dateTime = aDate;
        long   gap = System.currentTimeMillis();
        gap = gap - dateTime;
        boolean ret = false;
        // Uses a rolling 24-hour window rather than the calendar day: true only if aDate is
        // strictly in the past and less than 86,400,000 ms ago, so a time late yesterday can
        // count, while a future or equal time never does.
        if (0 < gap && 0 >= (gap / 1000 / 60 / 60 / 24)) {
            ret = true;
        }
        NTLog.i(TAG, "isToday(" + aDate + ") return " + ret);
        return ret;
    }

    /**
     * TimeGapCastHHmm
     */
    public static String getTimeGap_HHmm(long now, long date)
    {
        String ret = "";

        long   gap = 0;
        // A future date gives a zero gap; the millisecond gap is then floored to whole minutes,
        // hours take priority over minutes, and leftover minutes are dropped. Example: a 90-minute
        // gap gives hour 1 and returns "1시간 전", while a gap under one minute returns an empty
        // string.
        if (now > date) {
            gap = now - date;
        }

        // Sec  mSec    -> Min
        gap = gap / 1000 / 60;

        // Min  -> HH:mm
        long minute = gap % 60;
        long hour = gap / 60;

        if (0 < hour) {
            ret = hour + "시간 전";
        } else {
            if (0 < minute) {
                ret = minute + "분 전";
            }
        }
        NTLog.i(TAG, "getTimeGapCastHHmm(" + now + ", " + date + ") return " + ret);
        return ret;
    }

    /**
     * TimeGapCommentddHHmmss.
     */
    public static String getTimeGap_ddHH(long now, long date) {
        String ret = "";

        long   gap = 0;
        // Unlike in getTimeGap_HHmm, the gap is never divided by 1000, so now and date must both
        // be in seconds.
        if (now > date) {
            gap = now - date;
        }

        // Sec  -> Min
        long minute = gap / 60;

        // Min  -> Hour
        long hour = minute / 60;

        // Gap Minute Sec
        long ss = gap % 60;
        long mm = minute % 60;
        long HH = hour % 24;
        // Gap day
        long dd = hour / 24;

        // The largest nonzero unit wins: days, then hours, then minutes, then seconds above 10,
        // else "방금". Example: a gap of 3,725 s gives minute 62 and hour 1, so HH is 1 and the hour
        // label is returned; a gap of exactly 10 s gives "방금".
        if (0 < dd) {
            ret = "" + dd + "일 전";
        } else {
            if (0 < HH) {
                ret = "" + HH + "시간 전";
            } else {
                if (0 < mm) {
                    ret = "" + mm + "분 전";
                } else {
                    if (10 < ss) {
                        ret = "" + ss + "초 전";
                    } else {
                        ret = "방금";
                    }
                }
            }
        }
        NTLog.i(TAG, "getTimeGapCommentddHHmmss(" + now + ", " + date + ") return " + ret);
        return ret;
    }
}
