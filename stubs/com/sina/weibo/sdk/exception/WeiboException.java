package com.sina.weibo.sdk.exception;

/**
 * Stand-in (stubs/) for the Sina Weibo SDK, which no registry serves. A failure.
 */
public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
