/*
 * Retrofit callback for one QR panel's request. A response whose result is "0" sets its message,
 * or a default hint, and starts loading the returned image. A null body, any other result or a
 * network failure hides the panel instead.
 */
package com.ixdevo.mach.android.openpos.cancel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.QrCodeResponse;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.image.ImageLoader2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CommonOrderDetailCallback implements Callback {
    final CommonOrderDetailActivity activity;
    final TextView hintView;
    final ImageView qrImage;
    final ProgressBar progressBar;
    final LinearLayout container;

    CommonOrderDetailCallback(CommonOrderDetailActivity a, TextView tvHint,
            ImageView ivQrCode, ProgressBar loading, LinearLayout layout) {
	activity = a;
	hintView = tvHint;
	qrImage = ivQrCode;
	progressBar = loading;
	container = layout;
    }

    @Override
    public void success(Object o, Response response) {
	handleResponse((QrCodeResponse) o, response);
    }

    public void handleResponse(QrCodeResponse response, Response response1) {
	if (null != response) {
	    if (TextUtils.equals("0", response.result)) {
		String msg = response.getMsg();
		if (TextUtils.isEmpty(msg)) {
		    // Compares by identity to tell which panel this callback serves: the lower panel
		    // defaults to scan_to_see_surprise, the upper one to scan_to_see_more.
		    if (hintView == activity.downHintText) {
			msg = activity.getString(R.string.scan_to_see_surprise);
			AppLog.logInfo(activity.logTag, "mHintDown ");
		    } else {
			msg = activity.getString(R.string.scan_to_see_more);
			AppLog.logInfo(activity.logTag, "mHintUp ");
		    }
		}
		hintView.setText(msg);

		// response.code is passed as the image URL; the listener handles the spinner and sets the
		// tag that marks this panel as loaded.
		ImageLoader2.getInstance(activity._this).displayImageWithListener(response.code,
		        qrImage, new QrImageLoadListener(this));
	    } else {
		container.setVisibility(View.GONE);
		AppLog.logInfo(activity.logTag, "Response is null");
	    }
	} else {
	    container.setVisibility(View.GONE);
	    AppLog.logInfo(activity.logTag, "Response is null");
	}
    }

    @Override
    public void failure(RetrofitError error) {
	// Hiding the container without setting a tag keeps the lower panel hidden after
	// switchView(false), and a later loadQrCode call for it sends a new request.
	container.setVisibility(View.GONE);
	AppLog.logInfo(activity.logTag, "RetrofitError");
    }
}
