package com.landicorp.mpos.reader.model;

/**
 * A PIN to encrypt under the PIN key, with the card number it belongs to.
 */
public class EncryptPinData {
    private byte pinKeyIndex;
    private String cardNO;
    private String pinData;

    public byte getPinKeyIndex() {
        return pinKeyIndex;
    }

    public void setPinKeyIndex(byte pinKeyIndex) {
        this.pinKeyIndex = pinKeyIndex;
    }

    public String getCardNO() {
        return cardNO;
    }

    public void setCardNO(String cardNO) {
        this.cardNO = cardNO;
    }

    public String getPinData() {
        return pinData;
    }

    public void setPinData(String pinData) {
        this.pinData = pinData;
    }
}
