/*
 * Extends BaseBean with thirteen read-only order strings and a commList of O2OPrintOrderItemInfo
 * lines. The three amount fields, FOrderAmount, F_Payed_OrderAmount and F_Waitpay_OrderAmount, are
 * separate strings, and nothing here relates them. FConsumeWay is compared against the two
 * constants below.
 */
package com.ixdevo.mach.android.openpos.bean;

import java.util.ArrayList;

/**
 * An O2O order to print.
 */
public class O2OPrintOrderInfo extends BaseBean {
    private String FShopName;
    private String FPhone;
    private String FConsumeWay;
    private String FReceiveName;
    private String FReceiveMobile;
    private String FReceiveAddress;
    private String FMarks;
    private ArrayList<O2OPrintOrderItemInfo> commList;
    private String FOrderAmount;
    private String F_Payed_OrderAmount;
    private String F_Waitpay_OrderAmount;
    private String FOrderId;
    private String FCreateTime;
    private String FPayState;

    /**
     * These are strings, so compare them with equals. For example,
     * CONSUME_WAY_TO_STORE.equals(order.getFConsumeWay()) is true for "1", and a value such as "3"
     * matches neither constant.
     */
    public static final String CONSUME_WAY_TO_STORE = "1";
    public static final String CONSUME_WAY_ON_DELIVER = "2";

    public String getFShopName() {
        return FShopName;
    }

    public String getFPhone() {
        return FPhone;
    }

    public String getFConsumeWay() {
        return FConsumeWay;
    }

    public String getFReceiveName() {
        return FReceiveName;
    }

    public String getFReceiveMobile() {
        return FReceiveMobile;
    }

    public String getFReceiveAddress() {
        return FReceiveAddress;
    }

    public String getFMarks() {
        return FMarks;
    }

    /**
     * Returns the stored list itself, which is null until filled, so guard against null before
     * iterating.
     */
    public ArrayList<O2OPrintOrderItemInfo> getCommList() {
        return commList;
    }

    public String getFOrderAmount() {
        return FOrderAmount;
    }

    public String getF_Payed_OrderAmount() {
        return F_Payed_OrderAmount;
    }

    public String getF_Waitpay_OrderAmount() {
        return F_Waitpay_OrderAmount;
    }

    public String getFOrderId() {
        return FOrderId;
    }

    public String getFCreateTime() {
        return FCreateTime;
    }

    public String getFPayState() {
        return FPayState;
    }
}
