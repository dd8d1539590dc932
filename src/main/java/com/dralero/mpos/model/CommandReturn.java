/*
 * Holds the card data from one read and prints it with the sensitive fields hidden. The fields are
 * public and the setters only assign them, so arrays are kept by reference: a caller that changes
 * an array after setting it also changes what this object holds.
 */
package com.dralero.mpos.model;

import java.util.Arrays;

public class CommandReturn {

	public String cardNo;

	public byte track1[];

	public byte track2[];

	public byte track3[];

	public byte emvData[];

	/**
	 * Passed through as an int with no checks made here.
	 */
	public int cardType;

	public byte[] cardSerial;

	public byte[] cardExpiryDate;

	public byte[] pinPsam;

	/**
	 * Prints every field; the card number is masked and the track, EMV, expiry and PIN bytes are
	 * shown only by length.
	 */
	@Override
	public String toString() {
		return "CommandReturn{" +
				", return_CardNo=" + maskCardNo(cardNo) +
				", return_Track1=" + lengthOnly(track1) +
				", return_Track2=" + lengthOnly(track2) +
				", return_Track3=" + lengthOnly(track3) +
				", emvDataInfo=" + lengthOnly(emvData) +
				", cardType=" + cardType +
				", cardSerial=" + Arrays.toString(cardSerial) +
				", cardexpiryDate=" + lengthOnly(cardExpiryDate) +
				", Return_PSAMPIN=" + lengthOnly(pinPsam) +
				'}';
	}

	private static String maskCardNo(String no) {
		if (no == null) {
			return null;
		}
		// "6222021234567890" gives "****7890". Four characters or fewer give "****" alone, so
		// short values reveal nothing, and null stays null.
		return no.length() <= 4 ? "****" : "****" + no.substring(no.length() - 4);
	}

	private static String lengthOnly(byte[] data) {
		// Shows only the size, for example "[19 bytes]", or "null" when the field is unset.
		return data == null ? "null" : "[" + data.length + " bytes]";
	}

	public byte[] getPinPsam() {
		return pinPsam;
	}

	public void setPinPsam(byte[] pinPsam) {
		this.pinPsam = pinPsam;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setTrack1(byte[] track1) {
		this.track1 = track1;
	}

	public byte[] getTrack2() {
		return track2;
	}

	public void setTrack2(byte[] track2) {
		this.track2 = track2;
	}

	public void setTrack3(byte[] track3) {
		this.track3 = track3;
	}

	public byte[] getEmvData() {
		return emvData;
	}

	public void setEmvData(byte[] emvData) {
		this.emvData = emvData;
	}

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public byte[] getCardSerial() {
		return cardSerial;
	}

	public void setCardSerial(byte[] cardSerial) {
		this.cardSerial = cardSerial;
	}

	public void setCardExpiryDate(byte[] cardExpiryDate) {
		this.cardExpiryDate = cardExpiryDate;
	}

}
