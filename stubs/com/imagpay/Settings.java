package com.imagpay;

import com.imagpay.enums.CardDetected;

import stub.StubCard;

/**
 * Stand-in (stubs/) for the imagpay reader SDK, which is not in the tree: the reader's settings
 * and card-slot commands.
 */
public class Settings {
	private final BluetoothHandler owner;

	Settings(BluetoothHandler owner) {
		this.owner = owner;
	}

	public String getDeviceID() {
		return StubCard.serial();
	}

	public String getSN() {
		return StubCard.serial();
	}

	/**
	 * "003f" when a chip card sits in the slot. Otherwise the reader waits for a swipe and reports
	 * it as an event.
	 */
	public String writeDetectCard() {
		if (StubCard.isChip())
			return "003f";
		owner.cardEvent(CardDetected.SWIPED);
		return "0000";
	}

	/** Answer to reset of the chip card, or null when there is none. */
	public String icReset() {
		return StubCard.isChip() ? "3b6d000080318065b08701" : null;
	}
}
