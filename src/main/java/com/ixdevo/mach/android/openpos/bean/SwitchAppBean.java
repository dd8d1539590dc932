/*
 * Holds one value in showScanUrl, reached through a getter and setter named with show_scan_url,
 * plus OPEN "1" and CLOSE "0" constants that this class never compares against.
 */
package com.ixdevo.mach.android.openpos.bean;

public class SwitchAppBean {
    public static final String OPEN = "1";
    public static final String CLOSE = "0";

    String showScanUrl;

    public String getShow_scan_url() {
        return showScanUrl;
    }

    public void setShow_scan_url(String showScanUrl) {
        this.showScanUrl = showScanUrl;
    }

    @Override
    public String toString() {
        return " show_scan_url = " + showScanUrl;
    }
}
