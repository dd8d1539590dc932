/*
 * Holds two public strings, IBeaconType and SN, and checks neither one.
 */
package com.ixdevo.mach.android.openpos.bean;

public class IbeaconSubmitBean {
    public String IBeaconType;
    public String SN;
}
