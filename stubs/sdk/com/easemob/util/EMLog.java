// Stand-in for the Easemob chat SDK (com.easemob): the SDK's log, written to the Android log.
package com.easemob.util;

import android.util.Log;

public class EMLog {
    /** The lines of this run, kept for a log upload. */
    private static final StringBuilder lines = new StringBuilder();

    public static void d(String tag, String message) {
        Log.d(tag, message);
        keep("D", tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
        keep("E", tag, message);
    }

    private static synchronized void keep(String level, String tag, String message) {
        lines.append(level).append('/').append(tag).append(": ").append(message).append('\n');
    }

    public static synchronized String lines() {
        return lines.toString();
    }
}
