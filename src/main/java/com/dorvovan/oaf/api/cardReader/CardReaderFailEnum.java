package com.dorvovan.oaf.api.cardReader;

/**
 * Why a card search ended without a card.
 */
public enum CardReaderFailEnum {
    CANCEL_READ_CARD, READ_CARD_TIMEOUT, READ_CARD_ERROR, OTHER_ERROR
}
