/*
 * Extends BaseBean with one read-only url string and no setter.
 */
package com.ixdevo.mach.android.openpos.bean;

public class GetScanCodeUrlBean extends BaseBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
