/*
 * Holds the settings and live state of one card reader: keys, identifiers, card data and timing
 * values, exposed through plain accessors. String fields start empty rather than null, retryCount
 * starts at 1, timeout at 0 and bluetoothType at null. Two members compute rather than just
 * return: getToken rewrites the stored token through StringValidator.extractDigits, and
 * buildTypeCode builds a three-character code from deviceType and deviceKey.
 */
package com.ixdevo.mach.android.mpos;

import android.text.TextUtils;

import com.imagpay.enums.BluetoothType;
import com.ixdevo.mach.android.util.StringValidator;

public class PosSettings {
	private BluetoothType bluetoothType;
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	private boolean connected = false;
	private boolean enabled = false;
	private String deviceModel = "";
	private String serialNumber = "";
	private String firmwareVersion = "";
	private String deviceKey = "";
	private String sessionKey = "";
	private String workingKey = "";
	private String masterKey = "";
	private int retryCount = 1;
	private String deviceAddress = "";
	private int timeout = 0;
	private String pin = "";
	private String deviceType = "";
	private String cardNumber = "";
	private String cardData = "";
	private String token = "";
	/**
	 * True for a reader that must not get the cancel command once a signature is taken. Nothing
	 * marks one yet, so the command is always sent.
	 */
	private boolean skipCancelCmd = false;

	public boolean isSkipCancelCmd() {
		return skipCancelCmd;
	}
	
	public String getToken() {
		// The filtered value replaces the stored token, so the text given to setToken is gone
		// after the first read, and each later read filters the value that was already filtered.
		token = StringValidator.extractDigits(this.token);
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	/**
	 * buildTypeCode matches deviceType against these three values, ignoring case.
	 */
	public static String TYPE_ZERO = "0";
	public static String TYPE_ONE = "1";
	public static String TYPE_SEVEN = "7";
	
	
	public BluetoothType getBluetoothType() {
		return bluetoothType;
	}

	public void setBluetoothType(BluetoothType bluetoothType) {
		this.bluetoothType = bluetoothType;
	}
	
	public String getCardNumber() {
		return this.cardNumber;
	}
	
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	
	public String getCardData() {
		return this.cardData;
	}
	
	public String getDeviceType() {
		return deviceType;
	}
	
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	
	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getDeviceAddress() {
		return deviceAddress;
	}

	public void setDeviceAddress(String deviceAddress) {
		this.deviceAddress = deviceAddress;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public String getDeviceKey() {
		return deviceKey;
	}
	
	public void setDeviceKey(String deviceKey) {
		this.deviceKey = deviceKey;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getWorkingKey() {
		return workingKey;
	}

	public void setWorkingKey(String workingKey) {
		this.workingKey = workingKey;
	}

	public String getMasterKey() {
		return masterKey;
	}

	public void setMasterKey(String masterKey) {
		this.masterKey = masterKey;
	}
	
	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}
	
	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}
	
	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}
	
	/**
	 * Example: deviceType "1" with a key that is neither empty nor all F's gives "051"; deviceType
	 * "9" with an empty key gives "020".
	 */
	public String buildTypeCode() {
		// 类型码: 02(默认) / 05 / 07, 后接设备密钥是否有效的标志位
		String rst = "02";
		
		// A null or unlisted deviceType matches no branch and keeps the default "02", because
		// equalsIgnoreCase returns false for null.
		if (TYPE_ZERO.equalsIgnoreCase(deviceType)) {
			rst = "02";
		} else if (TYPE_ONE.equalsIgnoreCase(deviceType)) {
			rst = "05";
		} else if (TYPE_SEVEN.equalsIgnoreCase(deviceType)) {
			rst = "07";
		}

		// A key counts as unset when it is empty or null, as TextUtils.isEmpty checks, or when it
		// is exactly 16 or 32 F's in either case; an all-F key of any other length counts as set.
		if (TextUtils.isEmpty(deviceKey)
				|| "FFFFFFFFFFFFFFFF".equalsIgnoreCase(deviceKey)
				|| "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF".equalsIgnoreCase(deviceKey)) {
			rst += "0";
		} else {
			rst += "1";
		}

		return rst;
	}
	
	/**
	 * The Bluetooth name of the reader connected last.
	 */
	private String deviceName = "";

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

}
