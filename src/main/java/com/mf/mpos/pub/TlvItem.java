package com.mf.mpos.pub;

import com.mf.mpos.util.CodecUtil;

import java.util.Arrays;

/**
 * One TLV the reader returned: its tag bytes and value.
 */
public class TlvItem {
    private final byte[] tag;
    private final byte[] value;

    public TlvItem(byte[] tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }

    public boolean isTag(byte[] other) {
        return Arrays.equals(tag, other);
    }

    /**
     * The value as upper-case hex.
     */
    public String getValue() {
        return CodecUtil.bytesToHex(value);
    }

    public byte[] getBytes() {
        return value;
    }
}
