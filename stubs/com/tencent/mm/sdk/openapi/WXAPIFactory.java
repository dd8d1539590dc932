package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in (stubs/) for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves
 * under this package. There is no WeChat here: the API answers each request itself. Settings
 * (system properties): stub.wx.installed (default true), stub.wx.api (the WeChat API level, default
 * 570425345) and stub.wx.errcode (the answer's error code, default 0, success).
 */
public class WXAPIFactory {
	/** Extra of the intent that hands a response to the app's wxapi.WXEntryActivity. */
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StubApi(context.getApplicationContext());
	}

	private static String get(String key, String def) {
		String value = System.getProperty(key);
		return value == null || value.trim().length() == 0 ? def : value.trim();
	}

	private static final class StubApi implements IWXAPI {
		private final Context context;

		StubApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return Boolean.parseBoolean(get("stub.wx.installed", "true"));
		}

		@Override
		public int getWXAppSupportAPI() {
			return isWXAppInstalled() ? Integer.parseInt(get("stub.wx.api", "570425345")) : 0;
		}

		/**
		 * Nothing is shared: the request is answered at once, as WeChat answers, by starting the
		 * app's wxapi.WXEntryActivity with the result.
		 */
		@Override
		public boolean sendReq(BaseReq req) {
			if (!isWXAppInstalled()) {
				return false;
			}
			Log.i("WXAPI", "stand-in sendReq " + req.transaction);
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(context.getPackageName(),
					context.getPackageName() + ".wxapi.WXEntryActivity"));
			intent.putExtra(EXTRA_ERR_CODE, Integer.parseInt(get("stub.wx.errcode", "0")));
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (RuntimeException e) {
				Log.w("WXAPI", "no WXEntryActivity to answer: " + e);
			}
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
