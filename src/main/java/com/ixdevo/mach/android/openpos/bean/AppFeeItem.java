/*
 * Holds one fee rule as plain strings. Product and pay way have only getters, so code here can
 * change only the limits and the notice text.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * Fee rule of one product and pay way; limits are in fen.
 */
public class AppFeeItem {
    private String product_id;
    private String pay_way;
    /**
     * Both limits are kept as text, so a caller must parse them before comparing them with an
     * amount.
     */
    private String lower_limit;
    private String upper_limit;
    private String notify_msg;

    public String getProduct_id() {
        return product_id;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getLower_limit() {
        return lower_limit;
    }

    public void setLower_limit(String lower_limit) {
        this.lower_limit = lower_limit;
    }

    public String getUpper_limit() {
        return upper_limit;
    }

    public void setUpper_limit(String upper_limit) {
        this.upper_limit = upper_limit;
    }

    public String getNotify_msg() {
        return notify_msg;
    }

    public void setNotify_msg(String notify_msg) {
        this.notify_msg = notify_msg;
    }
}
