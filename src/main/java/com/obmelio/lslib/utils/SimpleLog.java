/*
 * Static wrapper around android.util.Log that forwards verbose, info, debug and error messages
 * only while a process-wide debug flag, off by default, is set through setDebug.
 */
package com.obmelio.lslib.utils;

import android.util.Log;

public class SimpleLog {
    private static boolean isDebug = false;

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private SimpleLog() {
    }

    public static void setDebug(boolean isDebug) {
        SimpleLog.isDebug = isDebug;
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.e(tag, msg, tr);
        }
    }
}
