package com.sina.weibo.sdk.api.share;

/**
 * Stand-in (stubs/) for the Sina Weibo SDK, which no registry serves. Receives Weibo's answers.
 */
public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse response);
	}
}
