package com.tencent.connect.auth;

import android.content.Context;

/**
 * Stand-in (stubs/) for the Tencent QQ open SDK (connect), which no registry serves. Signs in
 * nobody.
 */
public class QQAuth {
	private final QQToken token = new QQToken();

	private QQAuth() {
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public QQToken getQQToken() {
		return token;
	}
}
