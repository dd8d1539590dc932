package com.imagpay;

/**
 * Stand-in (stubs/) for the imagpay reader SDK, which is not in the tree: an error the reader
 * reports.
 */
public class ErrMsg {
	private final int code;
	private final String msg;

	public ErrMsg(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
