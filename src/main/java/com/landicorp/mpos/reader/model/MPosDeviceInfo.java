/*
 * Filled through public fields, no accessors; each is a String, null until set, electPercent
 * included.
 */
package com.landicorp.mpos.reader.model;

/**
 * What the reader reports about itself.
 */
public class MPosDeviceInfo {
    public String deviceSN;
    public String clientSN;
    public String productModel;
    public String bootSoftVer;
    public String ctrlSoftVer;
    public String userSoftVer;
    public String electPercent;
    public String macAddress;
    public String macName;
}
