/*
 * Logging entry points whose three methods return at once, so calls through them write nothing.
 */
package com.ixdevo.mach.android.util;

import java.io.FileOutputStream;

public class AppLog {
	static FileOutputStream logStream = null;

	public static void logDebug(String tag, String message){
		return;
	}

	public static void logInfo(String tag, String message){
		return;
	}

	public void logException(Exception e) {
		return;
	}

}
