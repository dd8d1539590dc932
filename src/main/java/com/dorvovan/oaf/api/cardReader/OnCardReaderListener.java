package com.dorvovan.oaf.api.cardReader;

/**
 * Outcome of a card search.
 */
public interface OnCardReaderListener {
    void onSearchResult(CardInfoEntity card);

    void onSearchFail(CardReaderFailEnum reason);
}
