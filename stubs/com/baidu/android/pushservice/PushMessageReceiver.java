package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in (stubs/) for the Baidu push SDK, which no registry serves. The app's receiver. It turns
 * the broadcasts that the push service would send into the callbacks: action ...MESSAGE with extras
 * message_string and custom_content is a pass-through message; ...notification.CLICK with
 * notification_title, notification_content and custom_content a tapped notification; ...RECEIVE
 * with method method_bind (and error_msg, app_id, user_id, channel_id) a bind, with method_unbind
 * an unbind, and with notification_arrived true a shown notification.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
	public static final String EXTRA_MESSAGE = "message_string";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_TITLE = "notification_title";
	public static final String EXTRA_DESCRIPTION = "notification_content";
	public static final String EXTRA_ARRIVED = "notification_arrived";
	public static final String EXTRA_METHOD = "method";
	public static final String EXTRA_ERROR_CODE = "error_msg";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String METHOD_BIND = "method_bind";
	public static final String METHOD_UNBIND = "method_unbind";

	/**
	 * In this stub only message, click, bind, unbind and arrived broadcasts reach a callback;
	 * onSetTags, onDelTags and onListTags are never called, whereas the Baidu SDK calls them with
	 * the results of tag requests.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		} else if (ACTION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra(EXTRA_TITLE),
					intent.getStringExtra(EXTRA_DESCRIPTION), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		} else if (ACTION_RECEIVE.equals(action)) {
			int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
			String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
			if (METHOD_BIND.equals(intent.getStringExtra(EXTRA_METHOD))) {
				onBind(context, errorCode, intent.getStringExtra(EXTRA_APP_ID), intent.getStringExtra(EXTRA_USER_ID),
						intent.getStringExtra(EXTRA_CHANNEL_ID), requestId);
			} else if (METHOD_UNBIND.equals(intent.getStringExtra(EXTRA_METHOD))) {
				onUnbind(context, errorCode, requestId);
			} else if (intent.getBooleanExtra(EXTRA_ARRIVED, false)) {
				onNotificationArrived(context, intent.getStringExtra(EXTRA_TITLE),
						intent.getStringExtra(EXTRA_DESCRIPTION), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
			}
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	public abstract void onNotificationArrived(Context context, String title, String description,
			String customContentString);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
			String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);
}
