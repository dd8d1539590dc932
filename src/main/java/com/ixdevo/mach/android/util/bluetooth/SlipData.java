/*
 * Holds the values of one card sales slip as plain public fields, each row as a string and the
 * signature as a bitmap, with no logic of its own.
 */
package com.ixdevo.mach.android.util.bluetooth;

import android.graphics.Bitmap;

/**
 * The rows of one card sales slip, as printSlip writes them.
 */
public class SlipData {
	/**
	 * No constructor sets these fields, so each one stays null until a caller assigns it.
	 */
	public String merchantName;
	public String merchantNo;
	public String terminalNo;
	public String operator;
	public String issuerBank;
	public String cardNo;
	public String acquirer;
	public String expiryDate;
	public String tradeType;
	public String orderNo;
	public String tradeTime;
	public String serialNo;
	public String authNo;
	public String referenceNo;
	public String voucherNo;
	public String amount;
	public String tradeStatus;
	public String remark;
	public String roomNo;
	public String consumeType;
	public String aid;
	public String atc;
	public String tc;
	public Bitmap signature;
}
