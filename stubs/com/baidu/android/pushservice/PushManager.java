package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in (stubs/) for the Baidu push SDK, which no registry serves. No push server is reached.
 * Settings (system properties): stub.push.userid and stub.push.channelid, the ids that a bind
 * reports (default stub-user, stub-channel). A message is pushed by sending the receiver's own
 * broadcasts (see PushMessageReceiver).
 */
public class PushManager {
	private PushManager() {
	}

	/**
	 * Binds at once: the app's receiver gets the bind broadcast with error code 0.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
		intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
		intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, apiKey);
		intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, System.getProperty("stub.push.userid", "stub-user"));
		intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, System.getProperty("stub.push.channelid", "stub-channel"));
		context.sendBroadcast(intent);
	}

	public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
	}
}
