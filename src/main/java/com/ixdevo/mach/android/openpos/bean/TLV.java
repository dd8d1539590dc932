/*
 * Holds a tag, a length and a value, and packs them into one byte array: a 4-byte tag, a 4-byte
 * length, then the value bytes, with int encoding from PosCommonUtils.intToBytes. setV stores a
 * copy of the given array and sets l to its length. toTLVBytes uses l for both the length field
 * and the copy size, so a later setL must agree with v.
 */
package com.ixdevo.mach.android.openpos.bean;

import com.ixdevo.mach.android.util.PosCommonUtils;

import java.io.Serializable;

public class TLV implements Serializable {
	protected int t = 0;
	protected int l = 0;
	protected byte[] v;

	public int getT() {
		return t;
	}

	public void setT(int t) {
		this.t = t;
	}

	public int getL() {
		return l;
	}

	public void setL(int l) {
		this.l = l;
	}

	public byte[] getV() {
		return v;
	}

	/**
	 * Cloning keeps later changes to the caller's array out of this record; a null argument throws
	 * NullPointerException.
	 */
	public void setV(byte[] value) {
		this.v = value.clone();
		this.setL(this.v.length);
	}
	
	/**
	 * With no value the result is 8 bytes, the tag followed by four zero bytes, since new arrays
	 * are zero-filled. Example: a 3-byte value gives 8 + 3 = 11 bytes, with the value starting at
	 * offset 8.
	 */
	public byte[] toTLVBytes() {
		byte[] retBytes;
		if (v == null) {
			retBytes = new byte[8];
			byte[] tempBytes = PosCommonUtils.intToBytes(t);
			System.arraycopy(tempBytes, 0, retBytes, 0, 4);
		} else {		
			retBytes = new byte[8 + l];
			byte[] tempBytes = PosCommonUtils.intToBytes(t);
			System.arraycopy(tempBytes, 0, retBytes, 0, 4);
			
			tempBytes = PosCommonUtils.intToBytes(l);
			System.arraycopy(tempBytes, 0, retBytes, 4, 4);
			
			System.arraycopy(v, 0, retBytes, 8, l);
		}
		
		return retBytes;
	}
}
