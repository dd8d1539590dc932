package com.dralero.mpos.util;

public class ByteUtil {
	/**
	 * length bytes from offset; throws when the range passes the end.
	 */
	public static byte[] subBytes(byte[] data, int offset, int length) {
		byte[] out = new byte[length];
		System.arraycopy(data, offset, out, 0, length);
		return out;
	}
}
