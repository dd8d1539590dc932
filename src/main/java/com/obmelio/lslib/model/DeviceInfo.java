/*
 * A plain holder whose getters return exactly what the matching setters last stored, with no
 * checks or conversions.
 */
package com.obmelio.lslib.model;

/**
 * 设备信息实体类: 序列号、密码键盘号、固件版本与电量百分比
 */
public class DeviceInfo {
    /**
     * The string fields start as empty strings, so their getters give "" rather than null until a
     * setter stores something else.
     */
    private String sn = "";
    private String pinpadId = "";
    private String firmwareVersion = "";
    /**
     * Stays 0 until set; any int is stored as given.
     */
    private int batteryPercentage;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPinpadId() {
        return pinpadId;
    }

    public void setPinpadId(String pinpadId) {
        this.pinpadId = pinpadId;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public int getBatteryPercentage() {
        return batteryPercentage;
    }

    public void setBatteryPercentage(int batteryPercentage) {
        this.batteryPercentage = batteryPercentage;
    }
}
