/*
 * Encodes a string as a QR code with ZXing's MultiFormatWriter and turns the resulting BitMatrix
 * into a Bitmap. Each set module becomes an opaque black pixel. Every other pixel keeps the zero
 * value of a new int array, which makes it fully transparent rather than white. The three-argument
 * overload passes a null margin, so ZXing's default quiet zone applies.
 */
package com.ixdevo.mach.android.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public abstract class  	BarcodeUtil {
	private static int counter = 0;
	private static BarcodeFormat defaultFormat = BarcodeFormat.CODE_128;



    public static Bitmap createQrCode(String url, int width, int height) {
    	return createQrCode(url, width, height, null);
    }

    /**
     * margin is the quiet zone in modules; null keeps the library's default.
     */
    public static Bitmap createQrCode(String url, int width, int height, Integer margin) {

    	Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
    	if (margin != null) {
    		hints.put(EncodeHintType.MARGIN, margin);
    	}
    	BitMatrix matrix = null;
    	try {
    		matrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE,
    				width, height, hints);
    	} catch (Exception e) {
    		// An encoding failure returns null instead of throwing, so every caller has to check
    		// for a null bitmap.
    		return null;
    	}

    	// ZXing can return a matrix larger than the requested size when that size is too small for
    	// the code, so the bitmap takes its dimensions from the matrix rather than from width and
    	// height.
    	int m_width = matrix.getWidth();
    	int m_height = matrix.getHeight();
    	int[] pixels = new int[m_width * m_height];

    	for (int y = 0; y < m_height; y++) {
    		for (int x = 0; x < m_width; x++) {
    			if (matrix.get(x, y) == true) {
    				// 0xff000000 is opaque black in ARGB_8888, and unset entries stay 0, which is
    				// transparent.
    				pixels[y * m_width + x] = 0xff000000;
    			}
    		}
    	}

    	Bitmap bitmap = Bitmap.createBitmap(m_width, m_height,
    			Bitmap.Config.ARGB_8888);
    	bitmap.setPixels(pixels, 0, m_width, 0, 0, m_width, m_height);
    	return bitmap;
    }

}
