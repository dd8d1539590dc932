package com.zbar.lib;

import stub.StubCard;

/**
 * Stand-in for the ZBar decoder, a native library that is not in the tree. The camera is a
 * stand-in too, so there is no picture to decode: whatever frame is handed in, the code read is
 * the one the system property stub.qr.code names (see stub.StubCard).
 */
public class ZbarManager {
	public String decode(byte[] data, int width, int height, boolean isCrop, int x, int y, int cropWidth, int cropHeight) {
		if (data == null || data.length < width * height)
			return null;
		return StubCard.qrCode();
	}
}
