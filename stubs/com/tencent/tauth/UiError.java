package com.tencent.tauth;

/**
 * Stand-in (stubs/) for the Tencent QQ open SDK (tauth), which no registry serves. A failed share.
 */
public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}
