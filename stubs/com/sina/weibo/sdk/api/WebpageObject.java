package com.sina.weibo.sdk.api;

/**
 * Stand-in (stubs/) for the Sina Weibo SDK, which no registry serves. A shared web page.
 */
public class WebpageObject extends BaseMediaObject {
	public String defaultText;
}
