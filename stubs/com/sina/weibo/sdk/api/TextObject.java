package com.sina.weibo.sdk.api;

/**
 * Stand-in (stubs/) for the Sina Weibo SDK, which no registry serves. Shared text.
 */
public class TextObject extends BaseMediaObject {
	public String text;
}
