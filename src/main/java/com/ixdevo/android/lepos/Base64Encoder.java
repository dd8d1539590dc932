package com.ixdevo.android.lepos;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64 for the request packets and the replies of the servers, on top of android.util.Base64.
 * Encoded text is one line with padding, so callers can put it in a URL once it is URL-encoded.
 */
public class Base64Encoder {

	public static String encode(byte[] data, int offset, int length) {
		return Base64.encodeToString(data, offset, length, Base64.NO_WRAP);
	}

	/**
	 * Line breaks and missing padding in the text are accepted. Text that is not Base64 throws
	 * IOException, which the network callers turn into -999.
	 */
	public static byte[] decode(String text) throws IOException {
		try {
			return Base64.decode(text, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
