package com.ixdevo.mach.android.util;

import java.util.HashMap;

/**
 * One process-wide map of objects kept in memory while the app runs.
 */
public class ObjectCache extends HashMap<String, Object> {
	private static ObjectCache instance;

	public static synchronized ObjectCache getInstance() {
		if (instance == null) {
			instance = new ObjectCache();
		}
		return instance;
	}
}
