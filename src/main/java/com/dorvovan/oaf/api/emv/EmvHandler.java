package com.dorvovan.oaf.api.emv;

/**
 * Runs the EMV flow of a chip card.
 */
public interface EmvHandler {
    void startEmvProcess(EmvAttributeEntity entity, OnEmvProcessListener listener);

    void onICCardWriteback(EmvOnlineEntity entity, OnCardWritebackListener listener);
}
