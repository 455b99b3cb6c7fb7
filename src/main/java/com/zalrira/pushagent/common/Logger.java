/*
 * Provides static logging entry points by severity, each taking a tag and a message, optionally
 * with an int code, or a Throwable. Every method body is empty, so calls record nothing, though
 * callers still build their message strings first.
 */
package com.zalrira.pushagent.common;

import android.content.Context;

public class Logger {
    public static void logException(Context context, Throwable throwable) {
    }

    public static void logError(String tag, String message) {
    }

    public static void logErrorCode(String tag, String message, int code) {
    }

    public static void logThrowable(Throwable throwable) {
    }

    public static void logWarn(String tag, String message) {
    }

    public static void logWarnCode(String tag, String message, int code) {
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logInfoCode(String tag, String message, int code) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logDebugCode(String tag, String message, int code) {
    }

    public static void logVerbose(String tag, String message) {
    }
}
