package com.sensetime.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in (stubs/) for the SenseTime ID card SDK, which no registry serves. The camera screen that
 * reads an ID card. There is no camera here: it answers at once with result code 1 and the card
 * that the settings name, with its picture when the caller asks for the rectified image. Settings
 * (system properties): stub.idcard.number (default 110101199003071234), stub.idcard.name (default
 * 张三), stub.idcard.image (a JPEG or PNG file; default a plain generated picture).
 */
public class IDCardActivity extends Activity {
	public static final int RESULT_CARD_INFO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View overlay = createOverlayView();
		if (overlay != null) {
			setContentView(overlay);
		}
		Object mode = getIntent().getSerializableExtra("com.sensetime.idcard.recognizeMode");
		IDCard.Side side = mode == IDCardRecognizer.Mode.BACK ? IDCard.Side.BACK : IDCard.Side.FRONT;
		IDCard card = new IDCard(side, System.getProperty("stub.idcard.number", "110101199003071234"),
				System.getProperty("stub.idcard.name", "张三"));
		Intent result = new Intent();
		result.putExtra("com.sensetime.card.scanResult", card);
		if (getIntent().getBooleanExtra("com.sensetime.card.rectifiedImage", false)) {
			result.putExtra("com.sensetime.card.rectifiedImage", image("stub.idcard.image", 428, 270, 0xffd8e6f0));
		}
		setResult(RESULT_CARD_INFO, result);
		finish();
	}

	/** The view laid over the camera picture; a subclass supplies its own. */
	protected View createOverlayView() {
		return null;
	}

	/** Where the card should lie on the screen: a card-shaped frame across the middle. */
	protected Rect getGuideFrame() {
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		int frameWidth = width * 9 / 10;
		int frameHeight = frameWidth * 54 / 86;
		int left = (width - frameWidth) / 2;
		int top = (height - frameHeight) / 2;
		return new Rect(left, top, left + frameWidth, top + frameHeight);
	}

	/**
	 * The image that a setting names, read as it is; without one, a plain generated picture.
	 */
	public static byte[] image(String property, int width, int height, int color) {
		String path = System.getProperty(property);
		if (path != null && path.trim().length() > 0) {
			try {
				java.io.RandomAccessFile file = new java.io.RandomAccessFile(path.trim(), "r");
				try {
					byte[] data = new byte[(int) file.length()];
					file.readFully(data);
					return data;
				} finally {
					file.close();
				}
			} catch (java.io.IOException e) {
				android.util.Log.w("SenseTime", "cannot read " + path + ": " + e);
			}
		}
		android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height,
				android.graphics.Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}
}
