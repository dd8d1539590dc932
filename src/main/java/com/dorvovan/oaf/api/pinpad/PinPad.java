package com.dorvovan.oaf.api.pinpad;

/**
 * The PIN pad and its keys.
 */
public interface PinPad {
    void inputPin(PinPadEntity entity, int keyIndex, String cardNumber, OnInputPinListener listener);

    void desByWKey(EncryptionEntity entity, OnEncryptionListener listener);
}
