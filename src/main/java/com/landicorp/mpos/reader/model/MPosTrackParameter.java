package com.landicorp.mpos.reader.model;

/**
 * Parameters of a track read.
 */
public class MPosTrackParameter {
    private byte trackKeyIndex;
    private byte manufacturerCode;
    private byte panCache;
    private byte timeout;

    public byte getTrackKeyIndex() {
        return trackKeyIndex;
    }

    public void setTrackKeyIndex(byte trackKeyIndex) {
        this.trackKeyIndex = trackKeyIndex;
    }

    public byte getManufacturerCode() {
        return manufacturerCode;
    }

    public void setManufacturerCode(byte manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }

    public byte getPanCache() {
        return panCache;
    }

    public void setPanCache(byte panCache) {
        this.panCache = panCache;
    }

    public byte getTimeout() {
        return timeout;
    }

    public void setTimeout(byte timeout) {
        this.timeout = timeout;
    }
}
