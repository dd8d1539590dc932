package com.sina.weibo.sdk.api.share;

/**
 * Stand-in (stubs/) for the Sina Weibo SDK, which no registry serves. Weibo's answer to a request.
 */
public class BaseResponse {
	/** 0 success, 1 cancelled, 2 failed. */
	public int errCode;
	public String errMsg;
	public String transaction;
}
