package com.landicorp.mpos.reader.model;

import android.content.Context;

/**
 * The application context the reader SDK works in.
 */
public class MPosContext {
	private static Context context;

	public static void setContext(Context c) {
		context = c;
	}

	public static Context getContext() {
		return context;
	}
}
