/*
 * Carries the result option together with the chip data and PIN bytes, as set by whoever builds
 * it; all three are null until set.
 */
package com.landicorp.android.mpos.reader.model;

/**
 * Outcome of the PBOC start with the card data and PIN.
 */
public class StartPBOCResult {
    public enum StartPBOCResultOption {
        APPROVE, DENIAL, IC_FALL_BACK, ONLINE_REQUEST
    }

    private StartPBOCResultOption option;
    private byte[] ICCardData;
    /**
     * getPwdData returns this same array, without a copy.
     */
    private byte[] pwdData;

    public StartPBOCResultOption getOption() {
        return option;
    }

    public void setOption(StartPBOCResultOption option) {
        this.option = option;
    }

    public byte[] getICCardData() {
        return ICCardData;
    }

    public void setICCardData(byte[] ICCardData) {
        this.ICCardData = ICCardData;
    }

    public byte[] getPwdData() {
        return pwdData;
    }

    public void setPwdData(byte[] pwdData) {
        this.pwdData = pwdData;
    }
}
