/*
 * Carries the return code plus PAN, expiry, track and ICC data. The randomData buffer is
 * preallocated at 16 bytes.
 */
package com.mf.mpos.pub.result;

import com.mf.mpos.pub.CommEnum.PANMASK;

public class PanResult extends CommResult {
	public boolean online;
	public PANMASK panMask;
	public String pan;
	public String expiry;
	public int offset;
	public int length;
	public String track2;
	public String track3;
	public byte[] iccData;
	public byte[] randomData=new byte[16];
}
