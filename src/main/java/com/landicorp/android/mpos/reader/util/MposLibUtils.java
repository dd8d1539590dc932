/*
 * Static builders that fill the reader library's parameter objects. parseAid and parsePublicKey
 * keep the header and the whole TLV, and also lift single tag values out of it through value.
 * createMPosInputPinDataIn only copies its arguments into the setters.
 */
package com.landicorp.android.mpos.reader.util;

import com.landicorp.mpos.reader.model.MPosAID;
import com.landicorp.mpos.reader.model.MPosAddPublicKeyParameter;
import com.landicorp.mpos.reader.model.MPosInputPinDataIn;
import com.landicorp.mpos.util.BERTLV;
import com.landicorp.mpos.util.TlvUtils;

import java.util.Hashtable;

/**
 * Builds the reader's parameter objects from the TLV the terminal management system hands out.
 */
public class MposLibUtils {

	public static MPosAID parseAid(byte[] header, byte[] tlv) {
		MPosAID aid = new MPosAID();
		aid.setHeader(header);
		aid.setParams(tlv);
		aid.setAid(value(tlv, "9F06"));
		return aid;
	}

	public static MPosAddPublicKeyParameter parsePublicKey(byte[] header, byte[] tlv) {
		MPosAddPublicKeyParameter key = new MPosAddPublicKeyParameter();
		key.setHeader(header);
		key.setParams(tlv);
		key.setRid(value(tlv, "9F06"));
		key.setKeyIndex(value(tlv, "9F22"));
		return key;
	}

	public static MPosInputPinDataIn createMPosInputPinDataIn(byte mode, byte pinKeyIndex, byte timeout, byte[] amount, String pan) {
		MPosInputPinDataIn in = new MPosInputPinDataIn();
		in.setMode(mode);
		in.setPinKeyIndex(pinKeyIndex);
		in.setTimeout(timeout);
		in.setAmount(amount);
		in.setPan(pan);
		return in;
	}

	/**
	 * Parses the entire TLV into a table keyed by tag string on each call, so parsePublicKey
	 * parses it twice; returns null when the tag is absent.
	 */
	private static byte[] value(byte[] tlv, String tag) {
		Hashtable<String, BERTLV> table = TlvUtils.parseTLV(tlv);
		BERTLV item = table.get(tag);
		return item == null ? null : item.getValueBytes();
	}
}
