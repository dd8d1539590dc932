package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in (stubs/) for the Sina Weibo SDK, which no registry serves. The app's Weibo registration.
 */
public class AuthInfo {
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
	}
}
