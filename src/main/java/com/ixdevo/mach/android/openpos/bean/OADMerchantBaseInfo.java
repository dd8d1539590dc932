/*
 * Collects user_name, mobile, email, is_verify and verify_code through setters only, and none of
 * them can be read back here. is_verify is a string, and verify_code is a field that
 * OADRequestVerifyCode does not have.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * Changes to the merchant's base information.
 */
public class OADMerchantBaseInfo {
    private String user_name;
    private String mobile;
    private String email;
    private String is_verify;
    private String verify_code;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIs_verify(String is_verify) {
        this.is_verify = is_verify;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
