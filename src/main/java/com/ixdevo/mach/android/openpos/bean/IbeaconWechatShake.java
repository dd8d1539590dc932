/*
 * Holds IBeaconType, SN and nickName as strings, each with a getter and setter. It is
 * Serializable, which lets the ibeacons list in H5PageInfo be serialized. It is also the element
 * type of the Ibeacons list in IbeaconsShakeSubmit.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.io.Serializable;

public class IbeaconWechatShake implements Serializable {
    private String IBeaconType;
    private String SN;
    private String nickName;

    public String getIBeaconType() {
        return IBeaconType;
    }

    public void setIBeaconType(String IBeaconType) {
        this.IBeaconType = IBeaconType;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
