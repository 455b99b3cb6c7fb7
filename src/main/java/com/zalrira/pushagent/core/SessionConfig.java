/*
 * Reads and writes session timing settings in PreferenceStore, converting seconds to milliseconds
 * on write and clamping values on read. It also seeds a set of integer defaults once. Setters
 * ignore zero or negative seconds. getSessionReconnectTimeout and getScheduleReconnectTimeout both
 * derive from the same fet_9003 value, so changing it moves both.
 */
package com.zalrira.pushagent.core;

import android.content.Context;

import com.zalrira.pushagent.common.Logger;

/**
 * Agent Properties
 */
public class SessionConfig {

    private static final String TAG = "g";

    public static class Timeouts {

        /**
         * getSCHEDULE_RECONNECT_TIMEOUT
         *
         * @param context
         */
        public static long getScheduleReconnectTimeout(Context context) {
            long lo = 900000L; // 15 min
            // Half of the stored reconnect timeout, with a 15-minute floor. The 30-minute default
            // gives 900000 and a stored 3600000 gives 1800000. A stored 1000000 halves to 500000
            // and is raised to 900000.
            long hi = PreferenceStore.getInstance(context).getLong("fet_9003", 1800000L) / 2;
            if (lo > hi) {
                hi = lo;
            }
            Logger.logDebug(TAG,"getSCHEDULE_RECONNECT_TIMEOUT(context) return " + hi);
            return hi;
        }

        /**
         * 푸시코드를 지정합니다.
         *
         * @param context
         * @param pushCode
         */
        public static void setPushCode(Context context, int pushCode) {
            // Stored unchanged under PUSHCODE_07, without range checks.
            PreferenceStore.getInstance(context).putInt("PUSHCODE_07", pushCode);
        }

        /**
         * 세션의 read timeout을 지정합니다.
         *
         * @param context
         * @param sec     READ TIMEOUT
         */
        public static void setSessionReadTimeout(Context context, long sec) {
            if (0 >= sec) {
                return; // ignore
            }
            Logger.logDebug(TAG, "setSESSION_READ_TIMEOUT(context, " + sec + ")");
            // Seconds become milliseconds, so 60 is stored as 60000.
            long millis = sec * 1000;
            PreferenceStore.getInstance(context).putLong("fet_9002", millis);
        }

        /**
         * 세션의 read timeout을 획득합니다. 기본값은 20분 입니다.
         *
         * @param context
         * @return millis READ TIMEOUT
         */
        public static long getSessionReadTimeout(Context context) {
            PreferenceStore prefs = PreferenceStore.getInstance(context);
            long lo = 1200000L; // 20 min
            long millis = prefs.getLong("fet_9002", lo);
            long hi = 1200000L; // 20 min
            // Capped at 20 minutes: a stored 3600000 reads as 1200000, while a stored 60000 stays
            // 60000.
            if (hi < millis) {
                millis = hi;
            }
            Logger.logDebug(TAG, "getSESSION_READ_TIMEOUT(context) return " + millis);
            return millis;
        }

        /**
         * 재연결 대기 시간을 지정합니다.
         *
         * @param context
         * @param sec
         */
        public static void setSessionReconnectTimeout(Context context, long sec) {
            if (0 >= sec) {
                return; // ignore
            }
            Logger.logDebug(TAG, "setSESSION_RECONNECT_TIMEOUT(context, " + sec + ")");
            long millis = sec * 1000;
            PreferenceStore.getInstance(context).putLong("fet_9003", millis);
        }

        /**
         * 재연결 대기 시간을 획득합니다. 최소값은 30분 입니다.
         *
         * @param context
         * @return millis RECONNECT TIMEOUT
         */
        public static long getSessionReconnectTimeout(Context context) {
            PreferenceStore prefs = PreferenceStore.getInstance(context);
            long lo = 1800000L; // 30 min
            long millis = prefs.getLong("fet_9003", lo);
            long hi = 1800000L; // 30 min
            // Floored at 30 minutes: a stored 600000 reads as 1800000, while a stored 3600000
            // stays. AlarmScheduler.register uses this, so its alarm is never armed sooner than 30
            // minutes out.
            if (hi > millis) {
                millis = hi;
            }
            Logger.logDebug(TAG, "getSESSION_RECONNECT_TIMEOUT(context) return " + millis);
            return millis;
        }

        /**
         * 세션 Sleep 시간을 지정합니다.
         *
         * @param context
         * @param sec     SLEEP TIMEOUT
         */
        public static void setSessionSleepTimeout(Context context, long sec) {
            if (0 >= sec) {
                return; // ignore
            }
            Logger.logDebug(TAG, "setSESSION_SLEEP_TIMEOUT(context, " + sec + ")");
            long millis = sec * 1000;
            PreferenceStore.getInstance(context).putLong("fet_9004", millis);
        }

    }

    // Properties
    public static class Defaults  {

        public static void initDefaults(Context context) {
            // skip when the defaults are already stored
            if (2 == PreferenceStore.getInstance(context).getInt("fet_0000", 0)) {
                return;
            }
            PreferenceStore.getInstance(context).putInt("fet_5001", 10);
            PreferenceStore.getInstance(context).putInt("fet_1000", 6000);
            PreferenceStore.getInstance(context).putInt("fet_1002", 7000);
            PreferenceStore.getInstance(context).putInt("fet_1001", 7000);
            PreferenceStore.getInstance(context).putInt("fet_1003", 6000);
            PreferenceStore.getInstance(context).putInt("fet_1004", 7001);
            // The marker is written last, so if an earlier write is interrupted the whole set is
            // written again on the next call.
            PreferenceStore.getInstance(context).putInt("fet_0000", 2);
        }
    }
}
