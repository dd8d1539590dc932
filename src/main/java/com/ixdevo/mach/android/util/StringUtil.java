package com.ixdevo.mach.android.util;

public class StringUtil {

	/**
	 * Drops the zeros that end a decimal fraction, and the point when nothing is left after it:
	 * "1.50" gives "1.5", "2.00" gives "2". Text without a point is returned as it is.
	 */
	public static String trimTrailingZeros(String number) {
		if (number == null || number.indexOf('.') < 0) {
			return number;
		}
		return number.replaceAll("0+$", "").replaceAll("\\.$", "");
	}
}
