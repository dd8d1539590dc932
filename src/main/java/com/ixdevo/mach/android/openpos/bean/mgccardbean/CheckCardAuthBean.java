/*
 * A request holder whose fields are written through setters and read back through getters. Calling
 * toString turns the whole object into JSON with Gson.
 */
package com.ixdevo.mach.android.openpos.bean.mgccardbean;

import com.google.gson.Gson;

public class CheckCardAuthBean {

	/**
	 * Fields have no initializers, so strings start as null and encryptType as 0. Gson by default
	 * leaves null fields out of the JSON.
	 */
	String orderID ;
	String amount ;
	String pinpadID ;
	String track2 ;
	String diffuseFactor ;
	String track3 ;
	String deviceType ;
	int encryptType  ;          //加密类型
	String appType ;

	public String getOrderID()
	{
		return orderID;
	}

	public void setOrderID(String orderID)
	{
		this.orderID = orderID;
	}

	public String getAmount()
	{
		return amount;
	}

	public void setAmount(String amount)
	{
		this.amount = amount;
	}

	public String getPinpadID()
	{
		return pinpadID;
	}

	public void setPinpadID(String pinpadID)
	{
		this.pinpadID = pinpadID;
	}

	public String getTrack2()
	{
		return track2;
	}

	public void setTrack2(String track2)
	{
		this.track2 = track2;
	}

	public String getDiffuseFactor()
	{
		return diffuseFactor;
	}

	public void setDiffuseFactor(String diffuseFactor)
	{
		this.diffuseFactor = diffuseFactor;
	}

	public String getTrack3()
	{
		return track3;
	}

	public void setTrack3(String track3)
	{
		this.track3 = track3;
	}

	public String getDeviceType()
	{
		return deviceType;
	}

	public void setDeviceType(String deviceType)
	{
		this.deviceType = deviceType;
	}

	public int getEncryptType()
	{
		return encryptType;
	}

	public void setEncryptType(int encryptType)
	{
		this.encryptType = encryptType;
	}

	/**
	 * The accessor pair is spelled App_tyep, but it reads and writes the field appType.
	 */
	public String getApp_tyep()
	{
		return appType;
	}

	public void setApp_tyep(String app_tyep)
	{
		this.appType = app_tyep;
	}

	/**
	 * A new Gson is built on each call. Field names become the JSON keys, so the key here is
	 * "appType", not the accessor spelling.
	 */
	@Override
	public String toString(){
		return new Gson().toJson(this);
	}
}
