package com.landicorp.mpos.reader.model;

/**
 * Parameters of a card number read.
 */
public class PANParameter {
    private byte dataKeyIndex;
    private byte manufacturerCode;
    private byte forceSwipe;

    public byte getDataKeyIndex() {
        return dataKeyIndex;
    }

    public void setDataKeyIndex(byte dataKeyIndex) {
        this.dataKeyIndex = dataKeyIndex;
    }

    public byte getManufacturerCode() {
        return manufacturerCode;
    }

    public void setManufacturerCode(byte manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public byte getForceSwipe() {
        return forceSwipe;
    }

    public void setForceSwipe(byte forceSwipe) {
        this.forceSwipe = forceSwipe;
    }
}
