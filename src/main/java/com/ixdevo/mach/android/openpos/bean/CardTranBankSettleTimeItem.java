/*
 * The settle time and realtime flag of one bank (b, bv), all kept as strings.
 */
package com.ixdevo.mach.android.openpos.bean;

public class CardTranBankSettleTimeItem {
    private String b;
    private String bv;
    private String settle_time;
    private String is_realtime;

    public String getB() {
        return b;
    }

    public String getBv() {
        return bv;
    }

    public String getSettle_time() {
        return settle_time;
    }

    public String getIs_realtime() {
        return is_realtime;
    }
}
