package com.dorvovan.oaf.api.cardReader;

/**
 * Which card interfaces a search waits on.
 */
public enum CardReaderTypeEnum {
    WAIT_MAG_CARD, WAIT_MAG_IC_CARD, WAIT_MAG_IC_RF_CARD
}
