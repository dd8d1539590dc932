package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in (stubs/) for the Sina Weibo SDK, which no registry serves. The share API that
 * WeiboShareSDK hands out.
 */
public interface IWeiboShareAPI {
	boolean registerApp();

	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

	boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
			WeiboAuthListener listener);
}
