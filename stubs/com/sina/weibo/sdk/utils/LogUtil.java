package com.sina.weibo.sdk.utils;

import android.util.Log;

/**
 * Stand-in (stubs/) for the Sina Weibo SDK, which no registry serves. Its switchable log.
 */
public class LogUtil {
	public static boolean sIsLogEnable = false;

	private LogUtil() {
	}

	public static void enableLog() {
		sIsLogEnable = true;
	}

	public static void d(String tag, String msg) {
		if (sIsLogEnable) {
			Log.d(tag, msg);
		}
	}
}
