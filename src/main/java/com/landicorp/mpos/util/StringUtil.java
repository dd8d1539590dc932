package com.landicorp.mpos.util;

import java.util.Locale;

public class StringUtil {
	/** Upper-case hex of the first length bytes. */
	public static String bytesToHexString(byte[] data, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; data != null && i < length && i < data.length; i++)
			sb.append(String.format(Locale.US, "%02X", data[i] & 0xFF));
		return sb.toString();
	}

	/** Bytes of hex text; a trailing odd digit is dropped. */
	public static byte[] hexStringToBytes(String hex) {
		return com.landicorp.robert.comm.util.StringUtil.hexStr2Bytes(hex);
	}
}
