/*
 * A bank branch: bid, br and brv as read-only strings with no setters.
 */
package com.ixdevo.mach.android.openpos.bean;

public class CardTranBankBranchItem {
    private String bid;
    private String br;
    private String brv;

    public String getBid() {
        return bid;
    }

    public String getBr() {
        return br;
    }

    public String getBrv() {
        return brv;
    }
}
