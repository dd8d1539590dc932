package com.dorvovan.oaf.api.pinpad;

/**
 * The PIN block the pad produced.
 */
public class InputPinEntity {
    private byte[] data;

    public InputPinEntity() {
    }

    public InputPinEntity(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
