/*
 * Read-only package entry holding a title and an id as text; neither has a setter, so only
 * reflection fills them.
 */
package com.ixdevo.mach.android.openpos.bean;

public class SmsStorePackegeItemBean {
    private String FPackagesTitle;
    private String FPackagesId;

    public String getFPackagesTitle() {
        return FPackagesTitle;
    }

    public String getFPackagesId() {
        return FPackagesId;
    }
}
