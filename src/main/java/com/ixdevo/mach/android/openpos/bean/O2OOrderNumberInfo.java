/*
 * Extends BaseBean with deal_merchant_paying_num and a matching _flag string, both read-only and
 * stored as text.
 */
package com.ixdevo.mach.android.openpos.bean;

public class O2OOrderNumberInfo extends BaseBean {
    private String deal_merchant_paying_num;
    private String deal_merchant_paying_num_flag;

    public String getDeal_merchant_paying_num() {
        return deal_merchant_paying_num;
    }

    public String getDeal_merchant_paying_num_flag() {
        return deal_merchant_paying_num_flag;
    }
}
