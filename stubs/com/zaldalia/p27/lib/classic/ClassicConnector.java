package com.zaldalia.p27.lib.classic;

import com.zaldalia.p27.lib.util.BlueUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import stub.StubCard;

/**
 * Stand-in for the reader's classic Bluetooth link and the reader behind it (a device: plain
 * stand-in, not the vendor's link). Connecting always succeeds; each frame sent is answered the
 * way the reader answers it, with the card that stub.StubCard names. A chip card gets its field
 * 55 approved when the host's response code (tag 8A) is "00".
 *
 * Frames: "LK", body length (2 bytes), body, 0x03, LRC (XOR from the length to 0x03). A request
 * body is the marker, the 2-byte command, the sequence and TLV data; a reply body repeats the
 * first four and adds the return code "00" and TLV data.
 */
public class ClassicConnector {
	private static final Charset ASCII = Charset.forName("ISO-8859-1");
	private boolean connected = false;

	public boolean connect(String address, long timeoutMs) {
		connected = address != null;
		return connected;
	}

	public boolean disconnect() {
		connected = false;
		return true;
	}

	public byte[] transfer(byte[] frame, int timeoutSeconds) {
		return connected ? answer(frame) : null;
	}

	/** Sends without waiting; returns the count sent. */
	public int sendOnly(byte[] frame, int timeoutSeconds) {
		return connected && frame != null ? frame.length : 0;
	}

	/**
	 * The reader's answer to one request frame, or null for a frame it cannot read.
	 */
	public static byte[] answer(byte[] frame) {
		if (frame == null || frame.length < 10)
			return null;
		int bodyLen = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
		if (frame.length < bodyLen + 6)
			return null;
		int cmd1 = frame[5] & 0xFF;
		int cmd2 = frame[6] & 0xFF;
		byte[] data = new byte[bodyLen - 4];
		System.arraycopy(frame, 8, data, 0, data.length);
		String tlv;
		if (cmd1 == 241 && cmd2 == 1) {
			tlv = tlv("01", hexOf(StubCard.serial())) + tlv("06", hexOf("STUB-P27 1.0"));
		} else if (cmd1 == 209 && cmd2 == 33) {
			tlv = tlv("01", StubCard.isSwipe() ? "01" : "02") + tlv("02", hexOf("30"));
		} else if (cmd1 == 209 && cmd2 == 34) {
			String pan = StubCard.pan();
			tlv = tlv("04", random()) + tlv("05", pan.length() % 2 == 0 ? pan : pan + "F")
					+ tlv("06", StubCard.expiry()) + tlv("08", "0" + StubCard.serviceCode())
					+ tlv("0A", StubCard.hex(StubCard.track2Bytes()));
		} else if (cmd1 == 30 && cmd2 == 33) {
			tlv = tlv("01", "01") + tlv("02", StubCard.pinBlock());
		} else if (cmd1 == 28 && cmd2 == 5) {
			tlv = tlv("01", StubCard.hex(StubCard.cardTlv()) + "DF750109") + tlv("02", random());
		} else if (cmd1 == 28 && cmd2 == 6) {
			byte[] outer = StubCard.findTag(data, 0x01);
			byte[] arc = outer == null ? null : StubCard.findTag(outer, 0x8A);
			boolean approved = arc != null && "3030".equals(StubCard.hex(arc));
			tlv = tlv("01", approved ? "DF750101" : "DF750102") + tlv("02", StubCard.icc());
		} else {
			tlv = "";
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(frame, 4, 4);
		body.write('0');
		body.write('0');
		byte[] t = BlueUtils.hexToBytes(tlv);
		body.write(t, 0, t.length);
		byte[] b = body.toByteArray();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write('L');
		out.write('K');
		out.write((b.length >> 8) & 0xFF);
		out.write(b.length & 0xFF);
		out.write(b, 0, b.length);
		out.write(0x03);
		byte[] sofar = out.toByteArray();
		int lrc = 0;
		for (int i = 2; i < sofar.length; i++)
			lrc ^= sofar[i];
		out.write(lrc & 0xFF);
		return out.toByteArray();
	}

	private static String tlv(String tag, String valueHex) {
		int len = valueHex.length() / 2;
		String l = len > 127 ? "81" + StubCard.hexByte(len) : StubCard.hexByte(len);
		return tag + l + valueHex;
	}

	private static String hexOf(String text) {
		return StubCard.hex(text.getBytes(ASCII));
	}

	private static String random() {
		return String.format("%016X", System.nanoTime());
	}
}
