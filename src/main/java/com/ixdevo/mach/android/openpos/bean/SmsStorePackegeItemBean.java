package com.ixdevo.mach.android.openpos.bean;

public class SmsStorePackegeItemBean {
    private String FPackagesTitle;

    public String getFPackagesTitle() {
        return FPackagesTitle;
    }
}
