package com.baidu.android.pushservice;

/**
 * Stand-in (stubs/) for the Baidu push SDK, which no registry serves. The look of the notifications
 * it would show; it shows none.
 */
public class CustomPushNotificationBuilder {
	int layoutId;
	int iconId;
	int titleId;
	int textId;
	int flags;
	int defaults;
	int statusbarIcon;
	int layoutDrawable;

	public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
		this.layoutId = layoutId;
		this.iconId = iconId;
		this.titleId = titleId;
		this.textId = textId;
	}

	public void setNotificationFlags(int flags) {
		this.flags = flags;
	}

	public void setNotificationDefaults(int defaults) {
		this.defaults = defaults;
	}

	public void setStatusbarIcon(int icon) {
		this.statusbarIcon = icon;
	}

	public void setLayoutDrawable(int drawable) {
		this.layoutDrawable = drawable;
	}
}
