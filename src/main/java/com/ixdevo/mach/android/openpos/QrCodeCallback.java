/*
 * Retrofit callback for the QR code request of the electronic ticket. When the result is "0", it
 * logs the returned code and loads it as an image into the activity's QR view. QrCodeImageCallback
 * then updates the status text. A null body, any other result, or a network failure leads only to
 * a log line or to nothing.
 */
package com.ixdevo.mach.android.openpos;

import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.bean.QrCodeResponse;
import com.ixdevo.mach.android.util.AppLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class QrCodeCallback implements Callback {
	final BaseSendTicketActivity activity;

	QrCodeCallback(BaseSendTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Object responseObj, Response response) {
		QrCodeResponse resultObj = (QrCodeResponse) responseObj;

		handleQrCodeResult(resultObj, response);
	}

	public void handleQrCodeResult(QrCodeResponse resultObj, Response response) {
		if (resultObj == null) {
		} else if (TextUtils.equals(resultObj.result, "0")) {
			// 生成电子小票二维码
			AppLog.logInfo(activity.TAG, "code Retrofit=" + resultObj.code);

			// resultObj.code is passed as the image URI, so the loader treats it as an address to
			// load.
			activity.imageLoader.displayImageWithListener(resultObj.code, activity.qrCodeView, new QrCodeImageCallback(this));
		}
	}

	@Override
	public void failure(RetrofitError error) {
		AppLog.logInfo(activity.TAG, "code Retrofit error");
	}
}
