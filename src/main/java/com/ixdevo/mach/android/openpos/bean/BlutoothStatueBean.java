/*
 * Pinpad id, serial number and status, all stored as strings with getters and setters.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * A bound pinpad and its state.
 */
public class BlutoothStatueBean {
    private String pinpadid;
    private String pinpadsn;
    private String status;
    /**
     * Write-only here: a MAC address can be set but this class has no getter for it.
     */
    private String macAddress;

    public String getPinpadid() {
        return pinpadid;
    }

    public void setPinpadid(String pinpadid) {
        this.pinpadid = pinpadid;
    }

    public String getPinpadsn() {
        return pinpadsn;
    }

    public void setPinpadsn(String pinpadsn) {
        this.pinpadsn = pinpadsn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
