package com.mf.mpos.message.comm;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import stub.StubCard;

/**
 * Stand-in for a link to the reader and the reader behind it (a device: plain stand-in, not the
 * vendor's link). Connecting always succeeds; each frame written is answered the way the reader
 * answers it, with the card that stub.StubCard names. Tracks and PIN are handed on as they are,
 * there being no keys to encrypt them with; a chip card takes the host's answer unless it carries
 * a response code (tag 8A) other than "00".
 *
 * Frames: 'M' 'F', BCD length, '/', 2-byte command, sequence, body, 0x02, XOR from the length to
 * 0x02. A reply carries the request's sequence plus one and two status digits ("00") before its
 * body.
 */
public class ReaderLink implements CommChannel {
	private static final Charset GBK = Charset.forName("GBK");
	private boolean connected = false;
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
	private byte[] input = new byte[0];
	private int inputPos = 0;

	@Override
	public void init(Context context) {
	}

	@Override
	public void destroy() {
		connected = false;
	}

	@Override
	public boolean connect(String address) {
		connected = true;
		return true;
	}

	@Override
	public void disconnect() {
		connected = false;
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	@Override
	public synchronized void reset() {
		input = new byte[0];
		inputPos = 0;
	}

	@Override
	public synchronized int write(byte[] data, int offset, int length) {
		pending.write(data, offset, length);
		byte[] buf = pending.toByteArray();
		if (buf.length < 4)
			return length;
		int len = bcd(buf[2]) * 100 + bcd(buf[3]);
		if (buf.length < len + 6)
			return length;
		pending.reset();
		byte[] reply = answer(buf);
		byte[] joined = new byte[input.length - inputPos + reply.length];
		System.arraycopy(input, inputPos, joined, 0, input.length - inputPos);
		System.arraycopy(reply, 0, joined, input.length - inputPos, reply.length);
		input = joined;
		inputPos = 0;
		return length;
	}

	@Override
	public synchronized int available() {
		return input.length - inputPos;
	}

	@Override
	public synchronized int read(byte[] buffer, int offset, int length) {
		int n = Math.min(length, input.length - inputPos);
		System.arraycopy(input, inputPos, buffer, offset, n);
		inputPos += n;
		return n;
	}

	private static int bcd(byte b) {
		return ((b >> 4) & 0x0F) * 10 + (b & 0x0F);
	}

	private byte[] answer(byte[] frame) {
		int command = ((frame[5] & 0xFF) << 8) | (frame[6] & 0xFF);
		int len = bcd(frame[2]) * 100 + bcd(frame[3]);
		byte[] body = new byte[len - 4];
		System.arraycopy(frame, 8, body, 0, body.length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		switch (command) {
		case 7432: // PIN pad state: idle
			out.write(0);
			break;
		case 32775: // pairing number: terminal id (20) and serial (16)
			text(out, (StubCard.serial() + "00000000000000000000").substring(0, 20));
			text(out, (StubCard.serial() + "0000000000000000").substring(0, 16));
			break;
		case 32777: // read card
			varBytes(out, readCardTlv());
			break;
		case 53537: // open card: how the card was presented
			out.write(StubCard.isSwipe() ? 1 : StubCard.isContactless() ? 3 : 2);
			break;
		case 53538: // read tracks
			out.write(0);
			varBytes(out, StubCard.pan().getBytes(GBK));
			out.write(StubCard.bytes(StubCard.expiry()), 0, 2);
			out.write(StubCard.serviceCode().getBytes(GBK), 0, 3);
			out.write(StubCard.track2().length());
			out.write(0);
			varBytes(out, StubCard.track2Bytes());
			varBytes(out, new byte[0]);
			out.write(new byte[8], 0, 8);
			break;
		case 7173: // start EMV: go online, ready
			out.write(0x03);
			out.write(1);
			break;
		case 7172: // IC card data for the requested tags
			byte[] tlv = requestedTags(body);
			varBytes(out, tlv);
			out.write(StubCard.bytes(String.format("%04d", tlv.length)), 0, 2);
			out.write(new byte[8], 0, 8);
			break;
		case 32772: // terminal info: sequence number, account, track 2, expiry, as BCD
			varBytes(out, StubCard.bytes("0" + StubCard.seq() + "F"));
			varBytes(out, StubCard.bytes(StubCard.pan().length() % 2 == 0 ? StubCard.pan() : StubCard.pan() + "F"));
			varBytes(out, StubCard.track2Bytes());
			varBytes(out, StubCard.bytes(StubCard.expiry()));
			break;
		case 7174: // host answer for the card
			out.write(approved(body) ? 0x01 : 0x02);
			break;
		default: // time, parameters, ready check
			break;
		}
		return reply(frame, out.toByteArray());
	}

	private static boolean approved(byte[] body) {
		if (body.length < 3)
			return true;
		int len = ((body[1] & 0xFF) << 8) | (body[2] & 0xFF);
		byte[] data = new byte[Math.max(0, Math.min(len, body.length - 3))];
		System.arraycopy(body, 3, data, 0, data.length);
		byte[] arc = StubCard.findTag(data, 0x8A);
		return arc == null || "3030".equals(StubCard.hex(arc));
	}

	/**
	 * The card's TLV for the tags listed in a length-prefixed body.
	 */
	private static byte[] requestedTags(byte[] body) {
		byte[] card = StubCard.cardTlv();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int len = body.length < 2 ? 0 : ((body[0] & 0xFF) << 8) | (body[1] & 0xFF);
		int pos = 2;
		while (pos < 2 + len && pos < body.length) {
			int tag = body[pos++] & 0xFF;
			int tagLen = 1;
			if ((tag & 0x1F) == 0x1F && pos < body.length) {
				tag = (tag << 8) | (body[pos++] & 0xFF);
				tagLen = 2;
			}
			byte[] value = StubCard.findTag(card, tag);
			if (value == null)
				continue;
			if (tagLen == 2)
				out.write(tag >> 8);
			out.write(tag & 0xFF);
			out.write(value.length);
			out.write(value, 0, value.length);
		}
		return out.toByteArray();
	}

	/**
	 * Read-card result TLV: tag (1 byte), 2-byte length, value.
	 */
	private static byte[] readCardTlv() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int cardType = StubCard.isSwipe() ? 1 : StubCard.isContactless() ? 3 : 2;
		item(out, 1, new byte[] { (byte) cardType });
		item(out, 2, StubCard.pan().getBytes(GBK));
		item(out, 3, StubCard.expiry().getBytes(GBK));
		item(out, 4, StubCard.serviceCode().getBytes(GBK));
		item(out, 5, new byte[] { (byte) StubCard.track2().length() });
		item(out, 7, StubCard.track2Bytes());
		item(out, 9, String.format("%016X", System.nanoTime()).getBytes(GBK));
		if (StubCard.isChip()) {
			item(out, 11, StubCard.iccBytes());
			item(out, 15, StubCard.bytes("0" + StubCard.seq()));
		}
		byte[] pin = StubCard.pinBlockBytes();
		item(out, 13, new byte[] { 6 });
		item(out, 14, pin);
		item(out, 20, new byte[] { 1 });
		return out.toByteArray();
	}

	private static void item(ByteArrayOutputStream out, int tag, byte[] value) {
		out.write(tag);
		out.write(value.length >> 8);
		out.write(value.length & 0xFF);
		out.write(value, 0, value.length);
	}

	private static void varBytes(ByteArrayOutputStream out, byte[] value) {
		out.write(value.length >> 8);
		out.write(value.length & 0xFF);
		out.write(value, 0, value.length);
	}

	private static void text(ByteArrayOutputStream out, String s) {
		byte[] b = s.getBytes(GBK);
		out.write(b, 0, b.length);
	}

	private static byte[] reply(byte[] request, byte[] body) {
		int len = 4 + 2 + body.length;
		ByteArrayOutputStream f = new ByteArrayOutputStream();
		f.write('M');
		f.write('F');
		f.write(((len / 100 / 10) << 4) | (len / 100 % 10));
		f.write(((len % 100 / 10) << 4) | (len % 10));
		f.write('/');
		f.write(request[5]);
		f.write(request[6]);
		int seq = request[7] == 127 ? 0 : request[7] + 1;
		f.write(seq);
		f.write('0');
		f.write('0');
		f.write(body, 0, body.length);
		f.write(0x02);
		byte[] sofar = f.toByteArray();
		int lrc = 0;
		for (int i = 2; i < sofar.length; i++)
			lrc ^= sofar[i];
		f.write(lrc);
		return f.toByteArray();
	}
}
