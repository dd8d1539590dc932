package com.ixdevo.mach.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token between runs in its own preferences file.
 */
public class ShareTokenUtil {
	private static final String PREFERENCES_NAME = "weibo_access_token";
	private static final String KEY_TOKEN = "access_token";

	/**
	 * A null token is ignored.
	 */
	public static void saveAccessToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		pref.edit().putString(KEY_TOKEN, token.getToken()).apply();
	}

	/**
	 * The saved token, or null when none was saved.
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		if (context == null) {
			return null;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		String saved = pref.getString(KEY_TOKEN, null);
		if (saved == null) {
			return null;
		}
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setToken(saved);
		return token;
	}
}
