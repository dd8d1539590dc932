package com.ixdevo.mach.android.openpos.bean;

/**
 * Outer record of a register server request.
 */
public class TLVBase extends TLV {
    public TLVBase() {
        setT(0xf0000000);
    }
}
