package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixdevo.mach.android.openpos.post.PostInputActivity;
import com.zbar.lib.camera.CameraManager;
import com.zbar.lib.decode.CaptureHandler;

/**
 * 扫码界面: shows the camera preview and decodes the centre of each frame until a code is read. A
 * caller that asked for a result gets the code back under "barcode"; otherwise the code is handed
 * to the parcel-post input screen.
 */
public class CaptureActivity extends Activity {
	private CaptureHandler handler;
	private int x = 0;
	private int y = 0;
	private int cropWidth = 0;
	private int cropHeight = 0;
	private boolean needCapture = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CameraManager.init(getApplication());
	}

	@Override
	protected void onResume() {
		super.onResume();
		CameraManager.get().openDriver();
		// The scan area is the middle half of the (rotated) preview frame.
		int frameWidth = CameraManager.get().getPreviewHeight();
		int frameHeight = CameraManager.get().getPreviewWidth();
		cropWidth = frameWidth / 2;
		cropHeight = frameHeight / 2;
		x = (frameWidth - cropWidth) / 2;
		y = (frameHeight - cropHeight) / 2;
		if (handler == null)
			handler = new CaptureHandler(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.quit();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	public void handleDecode(String result) {
		Intent data = new Intent();
		data.putExtra("barcode", result);
		if (getCallingActivity() != null) {
			setResult(RESULT_OK, data);
		} else {
			data.setClass(this, PostInputActivity.class);
			data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(data);
		}
		finish();
	}

	public Handler getHandler() {
		return handler;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getCropWidth() {
		return cropWidth;
	}

	public int getCropHeight() {
		return cropHeight;
	}

	/**
	 * Whether the decoded area is also saved as a picture.
	 */
	public boolean isNeedCapture() {
		return needCapture;
	}
}
