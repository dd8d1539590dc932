package com.ixdevo.mach.android.util.image;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap with two passes of a box blur, each pass a horizontal and a vertical run.
 */
public class ImageBlur {

	/**
	 * With canReuseInBitmap the pixels of source are replaced in place (source must be mutable);
	 * otherwise a blurred copy is returned. A radius under 1 returns the bitmap unchanged.
	 */
	public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap = canReuseInBitmap ? source : source.copy(source.getConfig() == null ? Bitmap.Config.ARGB_8888 : source.getConfig(), true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 2; pass++) {
			boxBlur(pix, tmp, w, h, radius, 1, w);
			boxBlur(tmp, pix, h, w, radius, w, 1);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Averages each run of lines along one axis: step moves along a line, lineStep to the next.
	 */
	private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
					int c = in[base + k * step];
					a += c >>> 24;
					red += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				out[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
	}
}
