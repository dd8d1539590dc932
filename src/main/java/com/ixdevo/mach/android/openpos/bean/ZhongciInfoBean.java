/*
 * A mutable holder of values that are written and read through plain setters and getters. It
 * defines no validation, computing or cross-field rules, so each value holds exactly what was last
 * set.
 */
package com.ixdevo.mach.android.openpos.bean;

import com.imagpay.enums.BluetoothType;

public class ZhongciInfoBean {

	/**
	 * Starts as null until set_type is called, unlike the string fields.
	 */
	private BluetoothType _type ;
	/**
	 * Starts as false and changes only through setConn.
	 */
	private boolean isConn = false;
	/**
	 * Every String field starts as an empty string, so its getter returns "" rather than null
	 * until a setter stores something else. Setters accept null, and after that the getter returns
	 * null.
	 */
	private String pinpadID = "" ;
	private String track2Data = "" ;
	private String track3Data = "" ;
	private String pin = "" ;
	private String cardSerialNo = "" ;
	private String ICCardInfo = "" ;
	private String diffuseFactor = "" ;
	/**
	 * Defaults to 1, not 0, so a fresh instance already reports a device type.
	 */
	private int deviceType = 1 ;
	private String cardNo = "" ;
	/**
	 * An int, so it has no fractional part and stays 0 until set.
	 */
	private int amount = 0 ;
	private String payOrderID = "" ;
	private String icCardFlag = "" ;

	/**
	 * The fields IAD and Script start with capital letters. Their accessors are getIAD/setIAD and
	 * getScript/setScript.
	 */
	private String IAD = "" ;
	private String Script = "" ;

	private String sn = "" ;


	public String getSn()
	{
		return sn;
	}

	public void setSn(String s)
	{
		sn = s;
	}

	public BluetoothType get_type()
	{
		return _type;
	}

	public void set_type(BluetoothType _type)
	{
		this._type = _type;
	}

	public String getIAD()
	{
		return IAD;
	}

	public void setIAD(String IAD)
	{
		this.IAD = IAD;
	}

	public String getScript()
	{
		return Script;
	}

	public void setScript(String script)
	{
		Script = script;
	}

	public String getIcCardFlag()
	{
		return icCardFlag;
	}

	public void setIcCardFlag(String icCardFlag)
	{
		this.icCardFlag = icCardFlag;
	}

	public int getAmount()
	{
		return amount;
	}

	public void setAmount(int amount)
	{
		this.amount = amount;
	}

	public String getPayOrderID()
	{
		return payOrderID;
	}

	public void setPayOrderID(String payOrderID)
	{
		this.payOrderID = payOrderID;
	}

	public String getCardNo()
	{
		return cardNo;
	}

	public void setCardNo(String cardNo)
	{
		this.cardNo = cardNo;
	}

	public String getTrack2Data()
	{
		return track2Data;
	}

	public void setTrack2Data(String track2Data)
	{
		this.track2Data = track2Data;
	}

	public String getTrack3Data()
	{
		return track3Data;
	}

	public void setTrack3Data(String track3Data)
	{
		this.track3Data = track3Data;
	}

	public String getPin()
	{
		return pin;
	}

	public void setPin(String pin)
	{
		this.pin = pin;
	}

	public String getCardSerialNo()
	{
		return cardSerialNo;
	}

	public void setCardSerialNo(String cardSerialNo)
	{
		this.cardSerialNo = cardSerialNo;
	}

	public String getICCardInfo()
	{
		return ICCardInfo;
	}

	public void setICCardInfo(String ICCardInfo)
	{
		this.ICCardInfo = ICCardInfo;
	}

	public String getDiffuseFactor()
	{
		return diffuseFactor;
	}

	public void setDiffuseFactor(String diffuseFactor)
	{
		this.diffuseFactor = diffuseFactor;
	}

	public int getDeviceType()
	{
		return deviceType;
	}

	public void setDeviceType(int deviceType)
	{
		this.deviceType = deviceType;
	}

	public String getPinpadID()
	{
		return pinpadID;
	}

	public void setPinpadID(String pinpadID)
	{
		this.pinpadID = pinpadID;
	}

	public boolean isConn()
	{
		return isConn;
	}

	/**
	 * The parameter shadows the field, which is why the assignment uses this.
	 */
	public void setConn(boolean isConn)
	{
		this.isConn = isConn;
	}



}
