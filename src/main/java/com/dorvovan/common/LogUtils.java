/*
 * Fills {} placeholders in a message and passes the text to android.util.Log under one tag, at
 * verbose, debug, info, warn or error level. Only error also hands Log a trailing Throwable.
 */
package com.dorvovan.common;

import android.util.Log;

/**
 * The SDK's log. Messages use {} placeholders, filled with the arguments in order; a Throwable
 * left over is logged with its stack.
 */
public class LogUtils {
    private static final String TAG = "DorvovanSdk";

    private static String format(String msg, Object... args) {
        StringBuilder sb = new StringBuilder();
        int argIndex = 0;
        int pos = 0;
        while (true) {
            int at = msg.indexOf("{}", pos);
            // Stops at the first missing placeholder or argument, so extra arguments are dropped
            // and extra {} stay as text. For example, format("a{}b{}", 1) gives "a1b{}".
            if (at < 0 || args == null || argIndex >= args.length)
                break;
            sb.append(msg, pos, at).append(args[argIndex++]);
            pos = at + 2;
        }
        sb.append(msg.substring(pos));
        return sb.toString();
    }

    private static Throwable leftover(Object... args) {
        // A trailing Throwable also fills a placeholder if one is left for it, so it then shows
        // both in the text and as the logged stack.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable)
            return (Throwable) args[args.length - 1];
        return null;
    }

    public static void trace(String msg, Object... args) {
        Log.v(TAG, format(msg, args));
    }

    public static void debug(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void info(String msg, Object... args) {
        Log.i(TAG, format(msg, args));
    }

    public static void warn(String msg, Object... args) {
        Log.w(TAG, format(msg, args));
    }

    public static void error(String msg, Object... args) {
        Log.e(TAG, format(msg, args), leftover(args));
    }
}
