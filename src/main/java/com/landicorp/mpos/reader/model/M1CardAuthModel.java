/*
 * Plain holder of one sector's key; nothing is checked or copied, so the key array is shared with
 * the caller.
 */
package com.landicorp.mpos.reader.model;

/**
 * Authentication of one sector of an M1 (Mifare) card.
 */
public class M1CardAuthModel {
    /**
     * Starts at 0 and takes any int, negatives included.
     */
    private int sector;
    private byte keyType;
    private byte[] key;

    public int getSector() {
        return sector;
    }

    public void setSector(int sector) {
        this.sector = sector;
    }

    public byte getKeyType() {
        return keyType;
    }

    public void setKeyType(byte keyType) {
        this.keyType = keyType;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }
}
