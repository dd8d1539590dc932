/*
 * Plain holder: setters store values as given, arrays by reference, with no checks.
 */
package com.landicorp.mpos.reader.model;

/**
 * A working key to load, encrypted under a master key.
 */
public class LoadKeyParameter {
    /**
     * Boxed, so it starts null and can be cleared to null, unlike keyID, which starts at 0.
     */
    private Byte masterKeyIndex;
    private byte keyID;
    private byte[] key;

    public Byte getMasterKeyIndex() {
        return masterKeyIndex;
    }

    public void setMasterKeyIndex(Byte masterKeyIndex) {
        this.masterKeyIndex = masterKeyIndex;
    }

    public byte getKeyID() {
        return keyID;
    }

    public void setKeyID(byte keyID) {
        this.keyID = keyID;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }
}
