package com.landicorp.android.mpos.reader.model;

/**
 * The host's answer: response code (field 39, ASCII) and online data (field 55).
 */
public class PBOCOnlineData {
    private byte[] authRespCode;
    private byte[] onlineData;

    public byte[] getAuthRespCode() {
        return authRespCode;
    }

    public void setAuthRespCode(byte[] authRespCode) {
        this.authRespCode = authRespCode;
    }

    public byte[] getOnlineData() {
        return onlineData;
    }

    public void setOnlineData(byte[] onlineData) {
        this.onlineData = onlineData;
    }
}
