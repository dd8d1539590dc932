package com.ixdevo.mach.android.openpos.bean;

/**
 * Record holding the encrypted JSON record.
 */
public class TLVEncryptBody extends TLV {
    public TLVEncryptBody() {
        setT(0xf0000020);
    }
}
