package com.dralero.mpos.util;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * BER-TLV with hex text for tags and values. Tags of one or two bytes; lengths up to 255.
 */
public class TlvUtil {

	public static byte[] pack(Map<String, String> tlvs) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : tlvs.entrySet()) {
			byte[] tag = HexUtil.hexToBytes(e.getKey());
			byte[] value = HexUtil.hexToBytes(e.getValue());
			out.write(tag, 0, tag.length);
			if (value.length > 127)
				out.write(0x81);
			out.write(value.length);
			out.write(value, 0, value.length);
		}
		return out.toByteArray();
	}

	/**
	 * Tags in the order they come; a short or broken tail is ignored.
	 */
	public static Map<String, String> parse(byte[] data) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		int pos = 0;
		while (data != null && pos < data.length) {
			int start = pos;
			if ((data[pos++] & 0x1F) == 0x1F && pos < data.length)
				pos++;
			if (pos >= data.length)
				break;
			String tag = HexUtil.bytesToHex(ByteUtil.subBytes(data, start, pos - start));
			int len = data[pos++] & 0xFF;
			if (len == 0x81 && pos < data.length)
				len = data[pos++] & 0xFF;
			if (pos + len > data.length)
				break;
			map.put(tag, HexUtil.bytesToHex(ByteUtil.subBytes(data, pos, len)));
			pos += len;
		}
		return map;
	}
}
