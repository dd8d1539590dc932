package com.dralero.mpos.exception;

/**
 * A reader error: the code the reader answered, or a code of the SDK's own (0x04 bad argument,
 * 0x15 no answer).
 */
public class MPOSException extends Exception {
	private final int code;

	/**
	 * type 2 is a status the reader answered; the status byte is the code.
	 */
	public MPOSException(int type, byte status) {
		super("Reader status " + (status & 0xFF) + " (" + type + ")");
		this.code = status & 0xFF;
	}

	public MPOSException(byte code, String message) {
		super(message);
		this.code = code & 0xFF;
	}

	public int getCode() {
		return code;
	}
}
