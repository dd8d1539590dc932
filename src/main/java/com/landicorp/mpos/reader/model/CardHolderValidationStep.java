/*
 * A one-value enum; COMPLETE is the only step it can express.
 */
package com.landicorp.mpos.reader.model;

public enum CardHolderValidationStep {
    COMPLETE
}
