package com.ixdevo.mach.android.openpos.bean;

/**
 * Record holding a file's bytes, such as a picture.
 */
public class TLVBytes extends TLV {
    public TLVBytes() {
        setT(0xf0000040);
    }
}
