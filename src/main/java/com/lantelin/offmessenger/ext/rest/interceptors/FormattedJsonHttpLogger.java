package com.lantelin.offmessenger.ext.rest.interceptors;

import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

public class FormattedJsonHttpLogger implements HttpLoggingInterceptor.Logger {
    private static final String LOG_TAG = FormattedJsonHttpLogger.class.getSimpleName();
    private static final int INDENT_SPACE = 2;

    /**
     * Drops every message, so an HttpLoggingInterceptor given this logger prints nothing.
     */
    @Override
    public synchronized void log(String message) {
        // HTTP logging is disabled
    }

    /**
     * Logs the given JSON string line by line
     *
     * @param json The JSON to log
     */
    private void logJson(String json) {
        // Splits on newline so that each JSON line gets its own log call.
        String regex = "\n";
        String[] tempStr = json.split(regex);
        for (String str : tempStr) {
            Platform.get().log(4, str, null);
        }
    }
}
