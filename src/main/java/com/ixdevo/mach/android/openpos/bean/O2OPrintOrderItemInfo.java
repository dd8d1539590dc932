/*
 * One line of commList in O2OPrintOrderInfo: FCommodityName, FPayAmount and FCount, all read-only
 * strings.
 */
package com.ixdevo.mach.android.openpos.bean;

public class O2OPrintOrderItemInfo {
    private String FCommodityName;
    private String FPayAmount;
    private String FCount;

    public String getFCommodityName() {
        return FCommodityName;
    }

    public String getFPayAmount() {
        return FPayAmount;
    }

    public String getFCount() {
        return FCount;
    }
}
