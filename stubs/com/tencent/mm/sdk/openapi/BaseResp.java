package com.tencent.mm.sdk.openapi;

/**
 * Stand-in (stubs/) for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves
 * under this package. WeChat's answer; errCode 0 is success, -2 a cancel, -4 a refusal.
 */
public abstract class BaseResp {
	public int errCode;
	public String transaction;

	public abstract int getType();
}
