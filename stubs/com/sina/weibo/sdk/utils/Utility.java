package com.sina.weibo.sdk.utils;

import java.util.UUID;

/**
 * Stand-in (stubs/) for the Sina Weibo SDK, which no registry serves. Its helpers.
 */
public class Utility {
	private Utility() {
	}

	public static String generateGUID() {
		return UUID.randomUUID().toString();
	}
}
