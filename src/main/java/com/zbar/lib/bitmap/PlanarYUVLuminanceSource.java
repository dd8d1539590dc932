package com.zbar.lib.bitmap;

/**
 * The luminance (Y) plane of a camera preview frame, cropped to the scan area.
 */
public final class PlanarYUVLuminanceSource {
	private final byte[] yuvData;
	private final int dataWidth;
	private final int left;
	private final int top;
	private final int width;
	private final int height;

	public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, int width, int height, boolean reverseHorizontal) {
		if (left + width > dataWidth || top + height > dataHeight)
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		if (reverseHorizontal)
			reverseHorizontal(dataWidth);
	}

	private void reverseHorizontal(int rowWidth) {
		for (int y = 0, rowStart = top * rowWidth + left; y < height; y++, rowStart += rowWidth) {
			int middle = rowStart + width / 2;
			for (int x1 = rowStart, x2 = rowStart + width - 1; x1 < middle; x1++, x2--) {
				byte temp = yuvData[x1];
				yuvData[x1] = yuvData[x2];
				yuvData[x2] = temp;
			}
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * The cropped area as opaque grey ARGB pixels, row by row.
	 */
	public int[] renderCroppedGreyscaleBitmap() {
		int[] pixels = new int[width * height];
		int inputOffset = top * dataWidth + left;
		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			for (int x = 0; x < width; x++) {
				int grey = yuvData[inputOffset + x] & 0xff;
				pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
			}
			inputOffset += dataWidth;
		}
		return pixels;
	}
}
