/*
 * Holds result and code as public strings and msg as a private string read through getMsg.
 */
package com.ixdevo.mach.android.openpos.bean;

public class QrCodeResponse {

	public String result;

	public String code;

	private String msg;

    public String getMsg() {
        return msg;
    }
}
