package com.landicorp.mpos.util;

public class ByteUtils {
	/** Bytes of hex text. */
	public static byte[] hex2byte(String hex) {
		return StringUtil.hexStringToBytes(hex);
	}
}
