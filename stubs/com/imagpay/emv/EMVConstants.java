package com.imagpay.emv;

/**
 * Stand-in (stubs/) for the imagpay reader SDK, which is not in the tree: EMV constants.
 */
public class EMVConstants {
	/** Application selection: the AID may be a prefix of the card's. */
	public static final byte PART_MATCH = 0;

	/** Online results handed back to the card. */
	public static final int ONLINE_APPROVE = 0;
	public static final int ONLINE_FAILED = 2;
}
