package com.dorvovan.oaf.api.emv;

/**
 * Outcome of handing the host answer to the card.
 */
public interface OnCardWritebackListener {
    void onEmvICCardWriteback(ICCardWriteResultEntity result);
}
