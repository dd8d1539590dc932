package com.landicorp.landiMposAduioCheck;

import android.content.Context;

/**
 * Finds audio-jack link parameters that work with this phone by trying the reader with each
 * parameter set. The trial runs over the audio link, whose signal processing lives in the native
 * audio library; without it the adapter reports that it cannot adapt.
 */
public abstract class GetConfigAdapter {
	private final Context context;
	private volatile boolean running = false;

	public GetConfigAdapter(Context context) {
		this.context = context;
	}

	public abstract void showMessage(String msg);

	public abstract void onError(int errCode, String errDesc);

	public abstract void onSuccess(String msg);

	/**
	 * isSDCard: whether the parameter sets come from external storage rather than the bundled
	 * ones.
	 */
	public void startAdapter(boolean isSDCard) {
		running = true;
		showMessage(isSDCard ? "正在读取存储卡上的音频参数" : "正在读取内置音频参数");
		if (running) {
			running = false;
			onError(1, "音频适配不可用");
		}
	}

	public void stopAdapter() {
		running = false;
	}
}
