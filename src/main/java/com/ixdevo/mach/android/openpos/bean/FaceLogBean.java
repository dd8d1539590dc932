/*
 * Collects a face-check result in five string fields that callers fill through setters. Only
 * merchant_id has a getter, so the other four values can be written but not read back through this
 * class.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * Result of a face check, sent to the server.
 */
public class FaceLogBean {
    private String merchant_id;
    private String confidence;
    private String msg;
    private String username;
    private String sessionid;

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
