package com.zaldalia.p27.lib.util;

/**
 * Values the reader reported for later commands.
 */
public class DeviceParams {
	/** How long the reader keeps card data ready, as it reported at the last swipe. */
	public static String dataOutTime = "";
}
