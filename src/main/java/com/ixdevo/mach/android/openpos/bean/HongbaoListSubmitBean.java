/*
 * Wraps a public ArrayList of HongbaoSubmitBean items in the field Envelops.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

public class HongbaoListSubmitBean {
    public ArrayList<HongbaoSubmitBean> Envelops;
}
