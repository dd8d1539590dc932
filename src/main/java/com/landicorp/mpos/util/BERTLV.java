package com.landicorp.mpos.util;

/**
 * One BER-TLV: tag as hex and the value bytes.
 */
public class BERTLV {
	private final String tag;
	private final byte[] value;

	public BERTLV(String tag, byte[] value) {
		this.tag = tag;
		this.value = value;
	}

	public String getTag() {
		return tag;
	}

	public byte[] getValueBytes() {
		return value;
	}
}
