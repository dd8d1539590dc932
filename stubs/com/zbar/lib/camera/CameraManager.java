package com.zbar.lib.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the scanner's camera (a device: plain stand-in). Preview frames are grey 640x480
 * luminance planes, handed on later from the main looper, as a camera's preview callback is;
 * auto focus completes a second after it is asked for.
 */
public final class CameraManager {
	private static final int WIDTH = 640;
	private static final int HEIGHT = 480;
	private static CameraManager cameraManager;

	private boolean open = false;
	private boolean previewing = false;

	public static void init(Context context) {
		if (cameraManager == null)
			cameraManager = new CameraManager();
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver() {
		open = true;
	}

	public void closeDriver() {
		open = false;
		previewing = false;
	}

	public int getPreviewWidth() {
		return WIDTH;
	}

	public int getPreviewHeight() {
		return HEIGHT;
	}

	public void startPreview() {
		previewing = open;
	}

	public void stopPreview() {
		previewing = false;
	}

	/**
	 * The next frame goes to handler as message what, with width, height and the frame bytes.
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		if (handler == null || !previewing)
			return;
		byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
		java.util.Arrays.fill(frame, 0, WIDTH * HEIGHT, (byte) 0x80);
		final Message message = handler.obtainMessage(what, WIDTH, HEIGHT, frame);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (previewing)
					message.sendToTarget();
			}
		});
	}

	public void requestAutoFocus(Handler handler, int what) {
		if (handler != null && previewing)
			handler.sendMessageDelayed(handler.obtainMessage(what, true), 1000);
	}
}
