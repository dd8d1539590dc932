/*
 * Holds the host's answer split into four byte arrays, where PBOCOnlineData carries the response
 * code beside one online-data block; each array is stored by reference and nothing is checked.
 */
package com.landicorp.mpos.reader.model;

/**
 * The host's answer for the card: response code, issuer authentication and scripts.
 */
public class MPosPBOCOnlineData {
    private byte[] authorizationRespCode;
    private byte[] issuerAuthentication;
    /**
     * The two script arrays are kept apart and either can be left null while the other is set.
     */
    private byte[] script71;
    private byte[] script72;

    public byte[] getAuthorizationRespCode() {
        return authorizationRespCode;
    }

    public void setAuthorizationRespCode(byte[] authorizationRespCode) {
        this.authorizationRespCode = authorizationRespCode;
    }

    public byte[] getIssuerAuthentication() {
        return issuerAuthentication;
    }

    public void setIssuerAuthentication(byte[] issuerAuthentication) {
        this.issuerAuthentication = issuerAuthentication;
    }

    public byte[] getScript71() {
        return script71;
    }

    public void setScript71(byte[] script71) {
        this.script71 = script71;
    }

    public byte[] getScript72() {
        return script72;
    }

    public void setScript72(byte[] script72) {
        this.script72 = script72;
    }
}
