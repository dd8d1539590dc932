/*
 * Write-only request: the user name and app type have setters but no getters.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * Query of a user's licence.
 */
public class CheckLicenceBean {
    private String user_name;
    private String app_type;

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }
}
