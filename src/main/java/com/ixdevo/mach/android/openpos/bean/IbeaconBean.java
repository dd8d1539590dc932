/*
 * Describes one beacon device: its type, WeChat device flag, WeChat status code, UUID, nickname,
 * serial and H5 pages, plus a selection flag. Status codes are strings, and getWxStatusText and
 * the is* helpers read them, treating null or empty as no match.
 */
package com.ixdevo.mach.android.openpos.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class IbeaconBean extends BaseBean implements Serializable,Cloneable {
	
	public static final String TYPE_ALL = "0";
	public static final String TYPE_LESHUAXIAOI = "1";
	public static final String TYPE_SHANGHUIBAO = "2";

	public static final String DEVICE_TYPE_DEFAULT = "0"; // 本品牌ibeacon
	public static final String DEVICE_TYPE_WECHAT = "1"; // 微信ibeacon

	public static final String OPERA_BIND = "0"; // 绑定
	public static final String OPERA_UNBIND = "1"; // 解绑

	public static final String WX_STATUS_NOT_ACTIVED="0";       //微信终端未激活
	public static final String WX_STATUS_NOT_ACTIVED_TEXT="未激活";
	
	public static final String WX_STATUS_ACTIVE="2";//微信终端已激活
	public static final String WX_STATUS_ACTIVE_TEXT="已激活";
	
	public static final String WX_STATUS_NO_ACTIVE="1";
	public static final String WX_STATUS_NO_ACTIVE_TEXT="已激活";
	
	public static final String WX_STATUS_NOT_OPENED="3";
	public static final String WX_STATUS_NOT_OPENED_TEXT="未开通";

	private String H5pages;

	public String getH5pages() {
		return H5pages;
	}

	public void setH5pages(String h5pages) {
		H5pages = h5pages;
	}

	
	public static final String OPERATION_HONGBAO_REMOVE = "0";
	public static final String OPERATION_HONGBAO_ADD = "1";

	private boolean isChecked;//选中标识

	private String IBeaconType;
	private String DeviceType; // 微信或普通,0是普通，1是微信
	private String WxStatus;
	private String UUID;
	private String NickName;
	private String SN;
	
	
	public String address;
	public boolean isOpeningShake;
	
	
	public String getWxStatus() {
		return WxStatus;
	}

	public void setWxStatus(String wxStatus) {
		WxStatus = wxStatus;
	}

	public String getUUID() {
		return UUID;
	}

	public void setUUID(String uUID) {
		UUID = uUID;
	}

	public boolean getisChecked() {
		return isChecked;
	}

	public void setisChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getIBeaconType() {
		return IBeaconType;
	}

	public void setIBeaconType(String iBeaconType) {
		IBeaconType = iBeaconType;
	}

	public String getSN() {
		return SN;
	}

	public void setSN(String sN) {
		SN = sN;
	}

	public String getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}

    /**
     * Returns super.clone cast to IbeaconBean and rethrows the checked CloneNotSupportedException
     * as a RuntimeException, so callers need no try block.
     */
    @Override
    public IbeaconBean clone() {
        try {
            return (IbeaconBean)super.clone();
        }catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

	/**
	 * Checks in order: null or empty gives the not-opened text, "0" gives not activated, "1" and
	 * "2" give activated, and "3" or any unknown code gives not opened. For example, "2" yields
	 * 已激活 and "9" yields 未开通.
	 */
	public String getWxStatusText() {
		if (TextUtils.isEmpty(this.WxStatus)) {
			return WX_STATUS_NOT_OPENED_TEXT;
		}
		if (this.WxStatus.equals(WX_STATUS_NOT_ACTIVED)) {
			return WX_STATUS_NOT_ACTIVED_TEXT;
		}
		if (this.WxStatus.equals(WX_STATUS_NO_ACTIVE)) {
			return WX_STATUS_NO_ACTIVE_TEXT;
		}
		if (this.WxStatus.equals(WX_STATUS_ACTIVE)) {
			return WX_STATUS_ACTIVE_TEXT;
		}
		if (this.WxStatus.equals(WX_STATUS_NOT_OPENED)) {
			return WX_STATUS_NOT_OPENED_TEXT;
		}
		return WX_STATUS_NOT_OPENED_TEXT;
	}

	/**
	 * True only for DeviceType "1"; the empty check keeps a null field from throwing in equals.
	 */
	public boolean isWxDeviceType(){
		return !TextUtils.isEmpty(this.DeviceType) && this.DeviceType.equals(DEVICE_TYPE_WECHAT);
	}

	/**
	 * Codes "0", "1" and "2" count as configured, so a device that is not yet activated still
	 * passes. "3", null, empty or unknown codes give false.
	 */
	public boolean isWxDeviceConfigure(){
		return !TextUtils.isEmpty(this.WxStatus) && (this.WxStatus.equals(WX_STATUS_NO_ACTIVE) || this.WxStatus.equals(WX_STATUS_ACTIVE) || this.WxStatus.equals(WX_STATUS_NOT_ACTIVED));
	}

	/**
	 * Narrower than isWxDeviceConfigure: only "1" and "2" pass, so "0" is configured but not
	 * active.
	 */
	public boolean isWxStatusActive(){
		return !TextUtils.isEmpty(this.WxStatus) && (this.WxStatus.equals(WX_STATUS_NO_ACTIVE) || this.WxStatus.equals(WX_STATUS_ACTIVE));
	}

}
