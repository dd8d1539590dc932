/*
 * Holds the return code, raw data with its length, and parsed card fields.
 */
package com.mf.mpos.pub.result;

public class ExtendedDataResult extends CommResult {
	public byte[] data;
	public int length;

	public String phone;
	public String cardNo;
	public String holder;
	public String expiry;
	public byte[] extra;
}
