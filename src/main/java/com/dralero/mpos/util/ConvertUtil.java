package com.dralero.mpos.util;

import java.nio.charset.Charset;

public class ConvertUtil {
	/**
	 * The ASCII bytes of text; null gives an empty array.
	 */
	public static byte[] stringToBytes(String text) {
		return text == null ? new byte[0] : text.getBytes(Charset.forName("US-ASCII"));
	}

	/**
	 * Hex text of the bytes, for logs.
	 */
	public static String bytesToString(byte[] data) {
		return HexUtil.bytesToHex(data);
	}
}
