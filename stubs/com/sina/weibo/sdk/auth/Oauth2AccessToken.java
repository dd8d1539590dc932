package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/**
 * Stand-in (stubs/) for the Sina Weibo SDK, which no registry serves. An access token.
 */
public class Oauth2AccessToken {
	private String token = "";

	public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
		Oauth2AccessToken result = new Oauth2AccessToken();
		if (bundle != null && bundle.getString("access_token") != null) {
			result.setToken(bundle.getString("access_token"));
		}
		return result;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
