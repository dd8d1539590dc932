package com.ixdevo.mach.android.openpos.bean;

/**
 * Record holding the request's JSON.
 */
public class TLVJson extends TLV {
    public TLVJson() {
        setT(0xf0000030);
    }
}
