package com.baidu.android.pushservice;

/**
 * Stand-in (stubs/) for the Baidu push SDK, which no registry serves. The look of the notifications
 * it would show; it shows none.
 */
public class CustomPushNotificationBuilder {
	public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
	}

	public void setNotificationFlags(int flags) {
	}

	public void setNotificationDefaults(int defaults) {
	}

	public void setStatusbarIcon(int icon) {
	}

	public void setLayoutDrawable(int drawable) {
	}
}
