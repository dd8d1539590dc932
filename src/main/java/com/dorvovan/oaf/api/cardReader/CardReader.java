package com.dorvovan.oaf.api.cardReader;

/**
 * Waits for a card on the reader.
 */
public interface CardReader {
    void startSearch(CardReaderEntity entity, OnCardReaderListener listener);
}
