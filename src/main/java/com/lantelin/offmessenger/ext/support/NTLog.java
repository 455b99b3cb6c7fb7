/*
 * Logging facade with Android-style level methods (v, d, i, w, e), each with and without an
 * explicit tag, plus a stack-trace hook. Every body is empty, so calls produce no output and their
 * arguments are discarded.
 */
package com.lantelin.offmessenger.ext.support;

public class NTLog {

    private static final String TAG = NTLog.class.getSimpleName();

    public static void v(String tag, String msg) {
    }

    public static void v(String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void d(String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void i(String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void w(String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String msg) {
    }

    public static void printStackTrace(Throwable throwable) {
    }

}
