package com.dralero.mpos.model;

import java.util.Arrays;

/**
 * Card read result. The fields are public and the setters store the given arrays without copying,
 * so later changes show through.
 */
public class CommandReturn {

	public String cardNo;

	public byte track1[];

	public byte track2[];

	public byte track3[];

	public byte emvData[];

	public int cardType;

	public byte[] cardSerial;

	public byte[] cardExpiryDate;

	public byte[] pinPsam;

	/**
	 * Prints every field, including the track, EMV and PIN bytes, as decimal byte lists.
	 */
	@Override
	public String toString() {
		return "CommandReturn{" +
				", return_CardNo=" + cardNo +
				", return_Track1=" + Arrays.toString(track1) +
				", return_Track2=" + Arrays.toString(track2) +
				", return_Track3=" + Arrays.toString(track3) +
				", emvDataInfo=" + Arrays.toString(emvData) +
				", cardType=" + cardType +
				", cardSerial=" + Arrays.toString(cardSerial) +
				", cardexpiryDate=" + Arrays.toString(cardExpiryDate) +
				", Return_PSAMPIN=" + Arrays.toString(pinPsam) +
				'}';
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
