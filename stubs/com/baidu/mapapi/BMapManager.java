package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in (stubs/) for the Baidu map SDK, which no registry serves. The map engine.
 */
public class BMapManager {
	public BMapManager(Context context) {
	}

	/** No key is checked; the listener hears nothing. */
	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public void destroy() {
	}
}
