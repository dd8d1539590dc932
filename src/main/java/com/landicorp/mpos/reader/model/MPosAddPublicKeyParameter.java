package com.landicorp.mpos.reader.model;

/**
 * One CA public key for the EMV kernel: a 4-byte header, RID (9F06), key index (9F22) and the whole parameter TLV.
 */
public class MPosAddPublicKeyParameter {
    private byte[] header;
    private byte[] rid;
    private byte[] keyIndex;
    private byte[] params;

    public byte[] getHeader() {
        return header;
    }

    public void setHeader(byte[] header) {
        this.header = header;
    }

    public byte[] getRid() {
        return rid;
    }

    public void setRid(byte[] rid) {
        this.rid = rid;
    }

    public byte[] getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(byte[] keyIndex) {
        this.keyIndex = keyIndex;
    }

    public byte[] getParams() {
        return params;
    }

    public void setParams(byte[] params) {
        this.params = params;
    }
}
