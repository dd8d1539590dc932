/*
 * One row of bank location data whose field names match the bank_list_info columns bv, p, pv, c
 * and cv that the province and city screens query.
 */
package com.ixdevo.mach.android.openpos.bean;

public class CardTransBankInfoItem {
    private String bid;
    private String b;
    private String bv;
    private String p;
    private String pv;
    private String c;
    private String cv;

    public String getBid() {
        return bid;
    }

    public String getB() {
        return b;
    }

    public String getBv() {
        return bv;
    }

    public String getP() {
        return p;
    }

    public String getPv() {
        return pv;
    }

    public String getC() {
        return c;
    }

    public String getCv() {
        return cv;
    }
}
