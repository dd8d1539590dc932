/*
 * Collects user_name and mobile through setters only, so neither can be read back here.
 */
package com.ixdevo.mach.android.openpos.bean;

public class OADUserBean {
    private String user_name;
    private String mobile;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
