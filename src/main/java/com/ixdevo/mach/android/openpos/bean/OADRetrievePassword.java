/*
 * Collects user_name, mobile, verify_code and new_passwd as write-only strings. Nothing here
 * rejects an empty or null value, so callers must check the input before setting it.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OADRetrievePassword {
    private String user_name;
    private String mobile;
    private String verify_code;
    private String new_passwd;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public void setNew_passwd(String new_passwd) {
        this.new_passwd = new_passwd;
    }
}
