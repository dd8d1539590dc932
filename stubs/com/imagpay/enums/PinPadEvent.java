package com.imagpay.enums;

/**
 * Stand-in (stubs/) for the imagpay reader SDK, which is not in the tree. PIN pad key events.
 */
public enum PinPadEvent {
	ENTERED, CANCELLED
}
