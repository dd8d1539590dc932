package com.sina.weibo.sdk.api.share;

/**
 * Stand-in (stubs/) for the Sina Weibo SDK, which no registry serves. A request to Weibo.
 */
public abstract class BaseRequest {
	public String transaction;
}
