/*
 * Holds one public Envelop string; lists of these fill HongbaoListSubmitBean.
 */
package com.ixdevo.mach.android.openpos.bean;

public class HongbaoSubmitBean {
    public String Envelop;
}
