/*
 * Parameters of one card search, held as a plain bean: interfaces to wait on, timeout, track
 * encryption flag, order id, random data and key index. The three-argument constructor sets only
 * type, timeout and flag. It leaves orderId and randomData null and keyIndex 0 until their setters
 * run.
 */
package com.dorvovan.oaf.api.cardReader;

/**
 * Parameters of one card search; tracks are encrypted with the track key of keyIndex.
 */
public class CardReaderEntity {
    private CardReaderTypeEnum type;
    private int timeout;
    private int trackEncryptFlag;
    private byte[] orderId;
    private byte[] randomData;
    private int keyIndex;

    public CardReaderEntity() {
    }

    public CardReaderEntity(CardReaderTypeEnum type, int timeout, int trackEncryptFlag) {
        this.type = type;
        this.timeout = timeout;
        this.trackEncryptFlag = trackEncryptFlag;
    }

    public CardReaderTypeEnum getType() {
        return type;
    }

    public void setType(CardReaderTypeEnum type) {
        this.type = type;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTrackEncryptFlag() {
        return trackEncryptFlag;
    }

    public void setTrackEncryptFlag(int trackEncryptFlag) {
        this.trackEncryptFlag = trackEncryptFlag;
    }

    public byte[] getOrderId() {
        return orderId;
    }

    public void setOrderId(byte[] orderId) {
        // Keeps the caller's array itself rather than a copy, so later changes to that array show
        // here.
        this.orderId = orderId;
    }

    public byte[] getRandomData() {
        return randomData;
    }

    public void setRandomData(byte[] randomData) {
        // Keeps the caller's array itself, so the same sharing applies as for orderId.
        this.randomData = randomData;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }
}
