/*
 * Holder for one DES request with getters only, so every value is fixed by the six-argument
 * constructor. The no-argument constructor leaves enums and arrays null and keyIndex 0.
 */
package com.dorvovan.oaf.api.pinpad;

/**
 * One DES operation with a working key.
 */
public class EncryptionEntity {
    private DesModeEnum desMode;
    private DesAlgorithmModeEnum algorithmMode;
    private WorkKeyTypeEnum keyType;
    private int keyIndex;
    /**
     * The iv and data arrays are stored by reference, so changes the caller makes after
     * construction show through.
     */
    private byte[] iv;
    private byte[] data;

    public EncryptionEntity() {
    }

    public EncryptionEntity(DesModeEnum desMode, DesAlgorithmModeEnum algorithmMode, WorkKeyTypeEnum keyType, int keyIndex, byte[] iv, byte[] data) {
        this.desMode = desMode;
        this.algorithmMode = algorithmMode;
        this.keyType = keyType;
        this.keyIndex = keyIndex;
        this.iv = iv;
        this.data = data;
    }

    public DesModeEnum getDesMode() {
        return desMode;
    }

    public DesAlgorithmModeEnum getAlgorithmMode() {
        return algorithmMode;
    }

    public WorkKeyTypeEnum getKeyType() {
        return keyType;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getData() {
        return data;
    }
}
