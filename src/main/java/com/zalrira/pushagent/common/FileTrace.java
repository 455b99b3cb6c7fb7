/*
 * Keeps a file-trace switch in PreferenceStore under "_use_file_trace". When the switch is turned
 * off, any existing NTPTrace.txt on external storage is archived by renaming it. trace has an
 * empty body, so calls to it write nothing.
 */
package com.zalrira.pushagent.common;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.zalrira.pushagent.core.PreferenceStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileTrace {
    public static void trace(Context context, String message) {
    }

    public static void setFileTraceEnabled(Context context, boolean enabled) {
        // The preference is saved before any file work, so it changes even when storage is
        // unmounted or the rename fails.
        PreferenceStore.getInstance(context).putBoolean("_use_file_trace", enabled);
        if (!enabled) {
            try {
                // Nothing is archived unless external storage reports the "mounted" state.
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    File file;
                    File archived;
                    // When tracing is turned off, the existing trace file is renamed with model and timestamp
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        file = new File(Environment.getExternalStorageDirectory(), "NTPTrace.txt");
                        if (!file.exists()) {
                            return;
                        }
                        String format = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
                        // The target name has the form NTPTrace-<Build.MODEL>-yyyyMMddHHmm.txt, so
                        // two disables within the same minute choose the same name.
                        archived = new File(Environment.getExternalStorageDirectory(), String.format("NTPTrace-%s-%s.txt", Build.MODEL, format));
                    } else {
                        file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "NTPTrace.txt");
                        if (!file.exists()) {
                            return;
                        }
                        String format = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
                        archived = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), String.format("NTPTrace-%s-%s.txt", Build.MODEL, format));
                    }
                    // renameTo reports failure only through its return value, and that value is
                    // not read here.
                    file.renameTo(archived);
                }
            } catch (Exception ignored) {
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    public static boolean isFileTraceEnabled(Context context) {
        // Returns false when the preference has never been written.
        return PreferenceStore.getInstance(context).getBoolean("_use_file_trace", false);
    }
}
