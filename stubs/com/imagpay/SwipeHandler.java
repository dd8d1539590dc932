package com.imagpay;

import com.imagpay.emv.EMVResponse;
import com.imagpay.enums.PayCompany;

import java.util.Locale;
import java.util.Random;

import stub.StubCard;

/**
 * Stand-in (stubs/) for the imagpay reader SDK, which is not in the tree: card reading over one
 * link. The card data are those of stub.StubCard; track data are handed on as they are, there
 * being no key to encrypt them with. Values are lower-case hex, as the reader gives them.
 */
public class SwipeHandler {
	protected final BluetoothHandler owner;
	private String random = "";

	protected SwipeHandler(BluetoothHandler owner) {
		this.owner = owner;
	}

	public void setShowAPDU(boolean show) {
	}

	/** Whether the EMV flow stops for the host before the second GENERATE AC. */
	public void setOnlineGAC(boolean online) {
	}

	/** Runs the chip flow up to the first GENERATE AC. */
	public void emvProcess(String emvConfig) {
		random = newRandom();
	}

	public void setOnlineTransData(EMVResponse response) {
	}

	protected void closeLink() {
		owner.disconnected();
	}

	public void icOff() {
	}

	public String getIcPan() {
		return StubCard.pan();
	}

	public String getIcSeq() {
		return "0" + StubCard.seq();
	}

	public String getIcField55() {
		return StubCard.icc().toLowerCase(Locale.US);
	}

	public String getICEncryptedTrack2Data(PayCompany company) {
		return StubCard.track2().toLowerCase(Locale.US);
	}

	public String getICRandom() {
		return random;
	}

	public String getMagPan() {
		return StubCard.pan();
	}

	public String getTrack2Data() {
		random = newRandom();
		return StubCard.track2().toLowerCase(Locale.US);
	}

	public String getTrack3Data() {
		return "";
	}

	public String getTrackRandom() {
		return random;
	}

	private static String newRandom() {
		return String.format(Locale.US, "%08x", new Random().nextInt());
	}
}
