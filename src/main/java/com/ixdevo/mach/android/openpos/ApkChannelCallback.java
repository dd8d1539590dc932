/*
 * Logs the result of an upload request sent through Retrofit. On success it casts the body to
 * BaseBean and logs that bean's error message and code. On a network failure it logs a fixed
 * message.
 */
package com.ixdevo.mach.android.openpos;

import android.app.Activity;

import com.ixdevo.mach.android.openpos.bean.BaseBean;
import com.ixdevo.mach.android.util.AppLog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ApkChannelCallback implements Callback {
	final Activity activity;
	
	ApkChannelCallback(Activity activity){
		this.activity = activity;
	}
	
	public void success(Object responseObj, Response response) {
		// The cast expects the converter to produce a BaseBean; any other body type throws
		// ClassCastException.
		BaseBean resultObj = (BaseBean) responseObj;
		handleUploadResult(resultObj, response);
	}

	public void handleUploadResult(BaseBean resultObj, Response response) {
		AppLog.logDebug("uploadApkChannelData", " msg = " + resultObj.getError_msg() + " code = " + resultObj.getError_code());

	}

	public void failure(RetrofitError error) {
		AppLog.logDebug("uploadApkChannelData", "网络异常");
	}
}
