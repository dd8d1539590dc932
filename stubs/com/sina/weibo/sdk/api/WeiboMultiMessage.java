package com.sina.weibo.sdk.api;

/**
 * Stand-in (stubs/) for the Sina Weibo SDK, which no registry serves. A post made of text, an image
 * and a web page.
 */
public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
	public BaseMediaObject mediaObject;
}
