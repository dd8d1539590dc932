package com.tencent.mm.sdk.openapi;

/**
 * Stand-in (stubs/) for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves
 * under this package. A request to WeChat.
 */
public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
