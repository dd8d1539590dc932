/*
 * Wraps a public ArrayList of IbeaconSubmitBean entries in the field Ibeacons.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class IbeaconListSubmitBean {
    public ArrayList<IbeaconSubmitBean> Ibeacons;
}
