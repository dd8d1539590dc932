/*
 * A mutable record of the reader's identity, firmware versions, battery level and link address. It
 * is filled through setters and read back through getters, with no checks or conversions. Each
 * String field is null and batteryPercent is 0 until set.
 */
package com.landicorp.android.mpos.newReader;

/**
 * The reader as LandiReader reports it.
 */
public class MposDeviceInfo {
    private String CSN;
    private String landiSn;
    private String bootVer;
    private String ctrlVer;
    private String userVer;
    /**
     * setBatteryPercent takes any int, so a value outside 0 to 100 is stored as given; 0 is also
     * the value before any set, so the two cases look alike.
     */
    private int batteryPercent;
    private String btMac;
    private String devTyoe;

    public String getCSN() {
        return CSN;
    }

    public void setCSN(String CSN) {
        this.CSN = CSN;
    }

    public String getLandiSn() {
        return landiSn;
    }

    public void setLandiSn(String landiSn) {
        this.landiSn = landiSn;
    }

    public String getBootVer() {
        return bootVer;
    }

    public void setBootVer(String bootVer) {
        this.bootVer = bootVer;
    }

    public String getCtrlVer() {
        return ctrlVer;
    }

    public void setCtrlVer(String ctrlVer) {
        this.ctrlVer = ctrlVer;
    }

    public String getUserVer() {
        return userVer;
    }

    public void setUserVer(String userVer) {
        this.userVer = userVer;
    }

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public String getBtMac() {
        return btMac;
    }

    public void setBtMac(String btMac) {
        this.btMac = btMac;
    }

    public String getDevTyoe() {
        return devTyoe;
    }

    public void setDevTyoe(String devTyoe) {
        this.devTyoe = devTyoe;
    }
}
