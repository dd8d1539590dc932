package com.ixdevo.mach.android.util;

import com.ixdevo.android.device.AudioHelper;

public class CardInfoModel  {
	String track1 = null;
	String track2 = null;
	String track3 = null;
	String cardNumber = null;
	String iccData = null;
	String serialNumber = null;

	String cardholderName = null;
	String validDate = null;
	String cardType = null;
	String password = null;
	String encryptedPin = null;
	private String logTag = "CardInfoModel";

	/**
	 * Each byte is appended as its decimal value, and each negative byte as "*". All three tracks
	 * get the same string, e.g. {1, -5, 12} gives "1*12". A null array leaves the previous tracks
	 * unchanged.
	 */
	public void parseTracks(byte[] tracks) {
		if (tracks == null)
			return;
		try {
			// only the length is logged, the track data itself is sensitive
			AppLog.logInfo(logTag, "tracks length=" + tracks.length);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Tracks are reset first so that repeated calls do not append to earlier data.
		track1 = "";
		track2 = "";
		track3 = "";
		for (int i = 0; i <= tracks.length - 1; i++) {
			if (tracks[i] < 0) {
				track1 += "*";
				track2 += "*";
				track3 += "*";
			} else {
				track1 += tracks[i];
				track2 += tracks[i];
				track3 += tracks[i];
			}
		}
	}

	public String getTrack1() {
		return track1;
	}
	
	/**
	 * A null array leaves the previous card number in place.
	 */
	public void setCardNumber(int[] sn) {
		if (sn!=null) {
			this.cardNumber = AudioHelper.toHexString(sn);	
		}
	}
	
	public void setCardNumber(String cardNumber){
		this.cardNumber = cardNumber;
	}
	
	public String getCardNumber() {
		return this.cardNumber;
	}

	/**
	 * A null array leaves the previous ICC data in place.
	 */
	public void setIccData(byte[] iccData) {
		if (iccData!=null)
			this.iccData = AudioHelper.toHexString(iccData);
	}

	public String getIccData() {
		return iccData;
	}

	public void setSerialNumber(int[] sn) {
		this.serialNumber = AudioHelper.toHexString(sn);
	}

	public void setSerialNumber(String serialNumber){
		this.serialNumber = serialNumber;
	}

	public String getSerialNumber() {
		return this.serialNumber;
	}


	public String getCardholderName() {
		return cardholderName;
	}

	public void setCardholderName(String cardholderName) {
		this.cardholderName = cardholderName;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setTrack1(String mTracks) {
		track1 = mTracks;
	}

	public String getTrack2() {
		return track2;
	}

	/**
	 * The track data the read-card screen copies in before the next step; getTrack2 reads it.
	 */
	public void setCardTrack(String track) {
		track2 = track;
	}

	/**
	 * Drops track 2 once a request has taken it.
	 */
	public void clearTrack2() {
		track2 = null;
	}

	/**
	 * IC data already in hex, such as field 55 of a balance reply.
	 */
	public void setIcData(String iccData) {
		this.iccData = iccData;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setEncryptedPin(String encryptedPin) {
		this.encryptedPin = encryptedPin;
	}

	/**
	 * The PIN as the reader encrypted it, which the balance request carries.
	 */
	public String getPin() {
		return encryptedPin;
	}

}
