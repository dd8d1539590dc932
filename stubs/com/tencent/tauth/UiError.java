package com.tencent.tauth;

/**
 * Stand-in (stubs/) for the Tencent QQ open SDK (tauth), which no registry serves. A failed share.
 */
public class UiError {
	public int errorCode;
	public String errorMessage;

	public UiError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
