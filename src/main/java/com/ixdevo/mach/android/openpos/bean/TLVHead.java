/*
 * Builds a header record as a TLV whose tag is set in the constructor and whose 11-byte value
 * packs user type, login type, app version, business code, sequence number and crypt method. Each
 * new instance advances a sequence counter shared by the class. setV must run after the fields are
 * set, because toTLVBytes only reads the bytes that setV stored.
 */
package com.ixdevo.mach.android.openpos.bean;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.util.PosCommonUtils;

public class TLVHead extends TLV {
	private String Sign;	
	private byte UserType;
	private byte LoginType;
	private int AppVersion;
	private short Business;
	/**
	 * Static, so getSeq on any instance returns the latest counter, not the value current when
	 * that instance was built, and setSeq changes it for all instances.
	 */
	public static short Seq = 0;
	private byte CryptMethod;
	
	public TLVHead() {
		this.UserType = 2;
		this.LoginType = 1;
		this.AppVersion = Device.DEVICE_VERSION;
		
		this.Business = 30;
		
		// Advances once per constructed header. Example: if two headers are built before either
		// calls setV, both encode the second value.
		Seq++;
		if (Seq > 0xFFFF) {//65535
			Seq = 0;
		}
		
		this.CryptMethod = 10;
		
		setT(0xf0000010);//注意：标签值必须是负数
	}

	/**
	 * The byte fields widen to int with sign, so a stored byte with its top bit set comes back
	 * negative.
	 */
	public int getUserType() {
		return this.UserType;
	}
	
	public int getLoginType() {
		return this.LoginType;
	}
	
	public int getAppVersion() {
		return this.AppVersion;
	}

	public void setAppVersion(int appVer) {
		this.AppVersion = appVer;
	}
	
	public int getBusiness() {
		return this.Business;
	}
	
	public int getSeq() {
		return Seq;
	}
	
	public int getCryptMethod() {
		return this.CryptMethod;
	}
	
	public String getSign() {
		return this.Sign;
	}

	public void setSign(String sign) {
		this.Sign = sign;
	}
	
	public void setUserType(byte type) {
		this.UserType = type;
	}
	
	public void setLoginType(byte type) {
		this.LoginType = type;
	}

	public void setBusiness(short business) {
		this.Business = business;
	}
	
	public void setSeq(short seq) {
		Seq = seq;
	}
	
	public void setCryptMethod(byte method) {
		this.CryptMethod = method;
	}

	/**
	 * Byte layout: 0 user type, 1 login type, 2-5 app version, 6-7 business, 8-9 the current
	 * shared Seq, 10 crypt method. Fields changed after this call are not reflected until it runs
	 * again. Packed by toTLVBytes, the whole record is 8 + 11 = 19 bytes.
	 */
	public void setV() {
		byte[] bytes = new byte[11];
		bytes[0] = UserType;
		bytes[1] = LoginType;
		
		byte[] tempBytes = PosCommonUtils.intToBytes(AppVersion);
		System.arraycopy(tempBytes, 0, bytes, 2, 4);
		
		tempBytes = PosCommonUtils.shortToBytes(Business);
		System.arraycopy(tempBytes, 0, bytes, 6, 2);
		
		tempBytes = PosCommonUtils.shortToBytes(Seq);
		System.arraycopy(tempBytes, 0, bytes, 8, 2);
		
		bytes[10] = CryptMethod;
		
		super.setV(bytes);
	}
}
