/*
 * Extends OACMDBaseBean with a MerchantBaseInfoBean payload, read through getD.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OACMDMerchantBaseInfo extends OACMDBaseBean {
    private MerchantBaseInfoBean D;

    public MerchantBaseInfoBean getD() {
        return D;
    }
}
