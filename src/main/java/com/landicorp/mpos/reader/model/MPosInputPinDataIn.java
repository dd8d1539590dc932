/*
 * Plain holder: values are stored and returned unchecked.
 */
package com.landicorp.mpos.reader.model;

/**
 * Parameters of PIN entry on the pad.
 */
public class MPosInputPinDataIn {
    private byte mode;
    private byte pinKeyIndex;
    /**
     * A signed byte: only 0 to 127 read back non-negative; larger values cast to byte turn
     * negative.
     */
    private byte timeout;
    /**
     * Raw bytes, unlike the String amounts of MPosEMVStartParameter, and the caller's array itself
     * is kept.
     */
    private byte[] amount;
    private String pan;

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte getPinKeyIndex() {
        return pinKeyIndex;
    }

    public void setPinKeyIndex(byte pinKeyIndex) {
        this.pinKeyIndex = pinKeyIndex;
    }

    public byte getTimeout() {
        return timeout;
    }

    public void setTimeout(byte timeout) {
        this.timeout = timeout;
    }

    public byte[] getAmount() {
        return amount;
    }

    public void setAmount(byte[] amount) {
        this.amount = amount;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }
}
