package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in (stubs/) for the Sina Weibo SDK, which no registry serves. There is no Weibo here: a
 * post is answered at once. Setting (system property): stub.weibo.errcode, the answer's code (0
 * success, the default; 1 cancelled; 2 failed).
 */
public class WeiboShareSDK {
	static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";

	private WeiboShareSDK() {
	}

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new StubShareApi();
	}

	private static final class StubShareApi implements IWeiboShareAPI {
		@Override
		public boolean registerApp() {
			return true;
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			BaseResponse response = new BaseResponse();
			response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
			handler.onResponse(response);
			return true;
		}

		/**
		 * Nothing is posted. An activity that handles responses hears at once the code that
		 * stub.weibo.errcode names.
		 */
		@Override
		public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo,
				String token, WeiboAuthListener listener) {
			Log.i("WeiboShareSDK", "stand-in post " + request.transaction);
			if (activity instanceof IWeiboHandler.Response) {
				BaseResponse response = new BaseResponse();
				response.errCode = Integer.parseInt(System.getProperty("stub.weibo.errcode", "0"));
				response.transaction = request.transaction;
				((IWeiboHandler.Response) activity).onResponse(response);
			}
			return true;
		}
	}
}
