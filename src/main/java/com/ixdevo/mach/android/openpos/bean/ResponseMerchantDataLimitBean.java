/*
 * Like ResponseMerchantDataBean, except that its data is a MerchantDataAndLimitBean.
 */
package com.ixdevo.mach.android.openpos.bean;

public class ResponseMerchantDataLimitBean extends BaseWebResponseBean {
    private MerchantDataAndLimitBean data;

    public MerchantDataAndLimitBean getData() {
        return data;
    }
}
