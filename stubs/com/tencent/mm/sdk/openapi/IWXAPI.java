package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in (stubs/) for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves
 * under this package. The API object that WXAPIFactory hands out.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
