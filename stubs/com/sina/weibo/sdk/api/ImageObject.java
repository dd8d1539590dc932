package com.sina.weibo.sdk.api;

/**
 * Stand-in (stubs/) for the Sina Weibo SDK, which no registry serves. A shared image file.
 */
public class ImageObject extends BaseMediaObject {
	public String imagePath;
}
