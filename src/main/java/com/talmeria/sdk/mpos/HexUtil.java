/*
 * Hex and byte-array helpers plus a timestamp formatter; hex output is upper case with no
 * separators.
 */
package com.talmeria.sdk.mpos;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("DefaultLocale")
public class HexUtil {
	private static String appTag = "SAMPLEPAY";

	/**
	 * System.arraycopy throws when offset + length runs past the end of source.
	 */
	public static byte[] copyRange(byte[] source, int offset,
			int length) {
		byte[] result = new byte[length];
		System.arraycopy(source, offset, result, 0, length);
		return result;

	}

	/**
	 * Each pair of characters gives one byte, e.g. "1a" becomes "1A" and gives 1*16+10 = 26. A
	 * trailing odd character is dropped, and a non-hex character counts as -1 from indexOf.
	 */
	public static byte[] hexToBytes(String hexString) {
		if (hexString != null) {

			char[] hex = hexString.toUpperCase().toCharArray();
			byte[] bytes = new byte[hexString.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) ((("0123456789ABCDEF".indexOf(hex[2 * i]) * 16) + "0123456789ABCDEF".indexOf(hex[2 * i + 1])) & 0xFF);
			}
			return bytes;
		} else {
			return null;
		}
	}

	public static String bytesToHex(byte[] bytes) {
		if (bytes != null) {
			char[] hexDigits = "0123456789ABCDEF".toCharArray();
			StringBuilder sb = new StringBuilder("");
			for (int i = 0; i < bytes.length; i++) {
				// Bytes are sign-extended before the shift, so the mask is needed: 0xAB >> 4 is
				// -6, and & 0x0F gives 0xA.
				sb.append(hexDigits[bytes[i] >> 4 & 0x0F]);
				sb.append(hexDigits[bytes[i] & 0x0F]);
			}
			return sb.toString().trim();
		} else {
			return null;
		}
	}

	public static String bytesToHexRange(byte[] bytes, int start, int length) {
		if (bytes != null) {
			char[] hexDigits = "0123456789ABCDEF".toCharArray();
			StringBuilder sb = new StringBuilder("");
			// Converts bytes[start] through bytes[start+length-1]; an index past the array throws.
			for (int i = start; i < start + length; i++) {
				sb.append(hexDigits[bytes[i] >> 4 & 0x0F]);
				sb.append(hexDigits[bytes[i] & 0x0F]);
			}
			return sb.toString().trim();
		} else {
			return null;
		}
	}

	public static String currentTimestamp() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter.format(new Date());
	}

}
