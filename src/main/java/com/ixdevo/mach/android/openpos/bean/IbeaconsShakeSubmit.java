/*
 * Wraps a public ArrayList of IbeaconWechatShake items in the field Ibeacons.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class IbeaconsShakeSubmit {
    public ArrayList<IbeaconWechatShake> Ibeacons;
}
