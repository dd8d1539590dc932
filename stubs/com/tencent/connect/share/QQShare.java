package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in (stubs/) for the Tencent QQ open SDK (connect), which no registry serves. Sharing to a
 * QQ chat. There is no QQ here. Setting (system property): stub.qq.share, the outcome reported:
 * complete (default), cancel or error.
 */
public class QQShare {
	public QQShare(Context context, QQToken token) {
	}

	/**
	 * Nothing is sent: the listener hears at once the outcome that stub.qq.share names.
	 */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Log.i("QQShare", "stand-in share of " + params.getString("targetUrl"));
		String outcome = System.getProperty("stub.qq.share", "complete");
		if ("cancel".equals(outcome)) {
			listener.onCancel();
		} else if ("error".equals(outcome)) {
			listener.onError(new UiError(-6, "QQ is not installed"));
		} else {
			listener.onComplete(null);
		}
	}
}
