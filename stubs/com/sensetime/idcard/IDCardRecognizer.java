package com.sensetime.idcard;

/**
 * Stand-in (stubs/) for the SenseTime ID card SDK, which no registry serves. The recogniser's
 * modes.
 */
public class IDCardRecognizer {
	/** The side to read. */
	public enum Mode {
		FRONT, BACK
	}

	private IDCardRecognizer() {
	}
}
