package com.landicorp.mpos.reader.model;

/**
 * One card application for the EMV kernel: a 4-byte header, the AID (tag 9F06) and the whole parameter TLV.
 */
public class MPosAID {
    private byte[] header;
    private byte[] aid;
    private byte[] params;

    public byte[] getHeader() {
        return header;
    }

    public void setHeader(byte[] header) {
        this.header = header;
    }

    public byte[] getAid() {
        return aid;
    }

    public void setAid(byte[] aid) {
        this.aid = aid;
    }

    public byte[] getParams() {
        return params;
    }

    public void setParams(byte[] params) {
        this.params = params;
    }
}
