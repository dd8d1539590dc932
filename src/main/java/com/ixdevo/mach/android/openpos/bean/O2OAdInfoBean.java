/*
 * Extends BaseBean with three read-only strings: version, pic_url_android and jump_url. The only
 * picture URL field here is pic_url_android.
 */
package com.ixdevo.mach.android.openpos.bean;

/**
 * The O2O advert shown at login.
 */
public class O2OAdInfoBean extends BaseBean {
    private String version;
    private String pic_url_android;
    private String jump_url;

    public String getVersion() {
        return version;
    }

    public String getPic_url_android() {
        return pic_url_android;
    }

    public String getJump_url() {
        return jump_url;
    }
}
