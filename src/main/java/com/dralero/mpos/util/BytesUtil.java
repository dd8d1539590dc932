package com.dralero.mpos.util;

public class BytesUtil {
	public static String toHexString(byte[] data) {
		return HexUtil.bytesToHex(data);
	}
}
