/*
 * Casts the message object to ApiResult and reads its code, so msg.obj must be a non-null
 * ApiResult.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.ApiResult;

class PushMessageHandler extends Handler {
	final MyPushMessageReceiver receiver;

	PushMessageHandler(MyPushMessageReceiver receiver) {
		this.receiver = receiver;
	}

	public void handleMessage(Message msg) {
		ApiResult resultObj = (ApiResult) msg.obj;
		int code = resultObj.getCode();
		if (code == 0) {
		}
	}
}
