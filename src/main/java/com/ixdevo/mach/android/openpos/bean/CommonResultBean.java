package com.ixdevo.mach.android.openpos.bean;

/**
 * Result part of a web reply; "0" is a success.
 */
public class CommonResultBean {
    private String result;

    public String getResult() {
        return result;
    }
}
