/*
 * Read-only response that adds one MerchantDataBean to BaseWebResponseBean; it is null unless set
 * from outside.
 */
package com.ixdevo.mach.android.openpos.bean;

public class ResponseMerchantDataBean extends BaseWebResponseBean {
    private MerchantDataBean data;

    public MerchantDataBean getData() {
        return data;
    }
}
