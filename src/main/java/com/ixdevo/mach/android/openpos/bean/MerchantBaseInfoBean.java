package com.ixdevo.mach.android.openpos.bean;

/**
 * The merchant's base information: the merchant data under the name the register server uses.
 */
public class MerchantBaseInfoBean extends MerchantDataBean {
    private String email;
    private String shb_pic;

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getShb_pic() {
        return shb_pic;
    }
}
