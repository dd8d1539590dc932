/*
 * Groups read-only info, limit and mycommission parts without extending BaseBean. Nothing here
 * sets them, so each stays null unless it is filled from outside.
 */
package com.ixdevo.mach.android.openpos.bean;

public class MerchantDataAndLimitBean {
    private MerchantBaseInfoBean info;
    private LimitDetailBean limit;
    private MyCommissionBean mycommission;

    public MerchantBaseInfoBean getInfo() {
        return info;
    }

    public LimitDetailBean getLimit() {
        return limit;
    }

    public MyCommissionBean getMycommission() {
        return mycommission;
    }
}
