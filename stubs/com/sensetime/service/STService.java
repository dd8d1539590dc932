package com.sensetime.service;

import android.content.Context;

/**
 * Stand-in (stubs/) for the SenseTime licence SDK, which no registry serves. The licence service.
 */
public class STService {
	private static STService instance;

	private STService() {
	}

	public static synchronized STService getInstance(Context context) {
		if (instance == null) {
			instance = new STService();
		}
		return instance;
	}

	/** Nothing is activated: the stand-in recognisers need no licence. */
	public void activateInBackground(String appId, String appSecret) {
	}
}
