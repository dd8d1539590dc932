package com.landicorp.mpos.util;

import java.util.Hashtable;

public class TlvUtils {
	/**
	 * BER-TLV keyed by upper-case tag hex; one- or two-byte tags, lengths up to two bytes. A broken
	 * tail is ignored.
	 */
	public static Hashtable<String, BERTLV> parseTLV(byte[] data) {
		Hashtable<String, BERTLV> table = new Hashtable<String, BERTLV>();
		int pos = 0;
		while (data != null && pos < data.length) {
			int start = pos;
			if ((data[pos++] & 0x1F) == 0x1F && pos < data.length)
				pos++;
			if (pos >= data.length)
				break;
			byte[] tagBytes = new byte[pos - start];
			System.arraycopy(data, start, tagBytes, 0, tagBytes.length);
			int len = data[pos++] & 0xFF;
			if (len == 0x81 && pos < data.length) {
				len = data[pos++] & 0xFF;
			} else if (len == 0x82 && pos + 1 < data.length) {
				len = ((data[pos] & 0xFF) << 8) | (data[pos + 1] & 0xFF);
				pos += 2;
			}
			if (pos + len > data.length)
				break;
			byte[] value = new byte[len];
			System.arraycopy(data, pos, value, 0, len);
			pos += len;
			String tag = StringUtil.bytesToHexString(tagBytes, tagBytes.length);
			table.put(tag, new BERTLV(tag, value));
		}
		return table;
	}
}
