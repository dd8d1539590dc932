package com.dorvovan.oaf.api.emv;

/**
 * What the card gave back after the host answer, as TLV; tag DF75 holds the outcome.
 */
public class ICCardWriteResultEntity {
    private byte[] icWritebackData;

    public ICCardWriteResultEntity() {
    }

    public ICCardWriteResultEntity(byte[] icWritebackData) {
        this.icWritebackData = icWritebackData;
    }

    public byte[] getIcWritebackData() {
        return icWritebackData;
    }
}
