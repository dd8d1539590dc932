package com.tencent.connect.auth;

import android.content.Context;

/**
 * Stand-in (stubs/) for the Tencent QQ open SDK (connect), which no registry serves. Signs in
 * nobody: it only holds the app id.
 */
public class QQAuth {
	private final QQToken token;

	private QQAuth(String appId) {
		token = new QQToken(appId);
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(appId);
	}

	public QQToken getQQToken() {
		return token;
	}
}
