package com.ixdevo.mach.android.util;

/**
 * Turns a name into a key that sorts as the names are read: the GBK bytes in hex. GBK orders the
 * common Chinese characters by their pinyin, so an ORDER BY on the key lists names alphabetically.
 */
public class StringEncoder {

	/**
	 * A null text gives "", so the key column is never null.
	 */
	public static String encode(String text) {
		if (text == null) {
			return "";
		}
		try {
			return PosCommonUtils.bytesToHex(text.getBytes("GBK"));
		} catch (Exception e) {
			return text;
		}
	}
}
