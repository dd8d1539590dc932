/*
 * Extends BaseBean with read-only payorder_id and merchant_id strings; payorder_id has no
 * underscore, unlike the field in GetMachOrderIdBean.
 */
package com.ixdevo.mach.android.openpos.bean;

public class LeshuaCreateLeposOrderResultBean extends BaseBean {
    private String payorder_id;
    private String merchant_id;

    public String getPayorder_id() {
        return payorder_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }
}
