/*
 * Pairs the decision reached after the host's answer with the card data bytes; both are null until
 * set.
 */
package com.landicorp.android.mpos.reader.model;

/**
 * Outcome of handing the host's answer to the card, with the card's data.
 */
public class OnlineDataProcessResult {
    /**
     * Three outcomes; a null option means none has been set yet.
     */
    public enum OnlineDataProcessOption {
        APPROVE, DENIAL, IC_TRADE_FAILED
    }

    private OnlineDataProcessOption onlineDataProcessOption;
    /**
     * getICCardData returns this array itself, not a copy.
     */
    private byte[] ICCardData;

    public OnlineDataProcessOption getOnlineDataProcessOption() {
        return onlineDataProcessOption;
    }

    public void setOnlineDataProcessOption(OnlineDataProcessOption onlineDataProcessOption) {
        this.onlineDataProcessOption = onlineDataProcessOption;
    }

    public byte[] getICCardData() {
        return ICCardData;
    }

    public void setICCardData(byte[] ICCardData) {
        this.ICCardData = ICCardData;
    }
}
