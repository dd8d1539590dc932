package com.imagpay.enums;

/**
 * Stand-in (stubs/) for the imagpay reader SDK, which is not in the tree. Card events of a reader; ICCHIP is a chip card that was swiped.
 */
public enum CardDetected {
	INSERTED, REMOVED, SWIPED, ICCHIP
}
