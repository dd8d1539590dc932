/*
 * Two success callbacks return the processed bytes; two failure callbacks give an
 * EncryptionFailEnum reason.
 */
package com.dorvovan.oaf.api.pinpad;

/**
 * Outcome of an encryption.
 */
public interface OnEncryptionListener {
    void onEncryptByMKey(byte[] data);

    void onDesByWKey(byte[] data);

    void onDescryByMkeyFail(EncryptionFailEnum reason);

    void onDataEncryDescryFail(EncryptionFailEnum reason);
}
