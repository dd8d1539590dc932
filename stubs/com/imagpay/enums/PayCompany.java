package com.imagpay.enums;

/**
 * Stand-in (stubs/) for the imagpay reader SDK, which is not in the tree. Acquirers whose track encryption the reader knows.
 */
public enum PayCompany {
	SHBF
}
