/*
 * Plain holder of a MAC request; setters store values unchecked, and macDataIn keeps the caller's
 * array, so later changes to it show through.
 */
package com.landicorp.mpos.reader.model;

/**
 * Data to compute a MAC over.
 */
public class MPocCalculateMacDataIn {
    /**
     * Both byte fields start at 0 when never set.
     */
    private byte macKeyIndex;
    private byte manufacturerCode;
    private byte[] macDataIn;

    public byte getMacKeyIndex() {
        return macKeyIndex;
    }

    public void setMacKeyIndex(byte macKeyIndex) {
        this.macKeyIndex = macKeyIndex;
    }

    public byte getManufacturerCode() {
        return manufacturerCode;
    }

    public void setManufacturerCode(byte manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public byte[] getMacDataIn() {
        return macDataIn;
    }

    public void setMacDataIn(byte[] macDataIn) {
        this.macDataIn = macDataIn;
    }
}
