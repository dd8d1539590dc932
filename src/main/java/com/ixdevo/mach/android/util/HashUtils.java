package com.ixdevo.mach.android.util;

import java.security.MessageDigest;

/**
 * MD5 digests as text: passwords, card tracks and signatures are sent and compared in this form,
 * and image caches key their entries by it.
 */
public class HashUtils {

	/**
	 * The MD5 of the UTF-8 bytes of text as 32 upper-case hex digits. A null text hashes as "".
	 */
	public static String hash(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return PosCommonUtils.bytesToHex(md.digest((text == null ? "" : text).getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
