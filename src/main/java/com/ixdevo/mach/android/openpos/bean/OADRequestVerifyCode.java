/*
 * Collects user_name, mobile and is_verify through setters only; it has the same fields as
 * OADMerchantBaseInfo without email and verify_code.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OADRequestVerifyCode {
    private String user_name;
    private String mobile;
    private String is_verify;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setIs_verify(String is_verify) {
        this.is_verify = is_verify;
    }
}
