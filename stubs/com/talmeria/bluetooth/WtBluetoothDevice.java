package com.talmeria.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.talmeria.arq.Crc16;
import android.talmeria.arq.HexConverter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import stub.StubCard;

/**
 * Stand-in for the Bluetooth link to the pin pad and the pin pad behind it: a plain device
 * stand-in, not the vendor's link. "Connecting" always succeeds, and the frames written to it are
 * answered the way the pin pad answers them, with the card that stub.StubCard names.
 *
 * Frames are 0x02, 0x81, 0x01, sequence, type, id, 2-byte BCD length, body, CRC-16 (low byte
 * first) and 0x03. A reply body starts with a 2-byte status word. Besides the replies the pad
 * sends the EMV kernel's result (type 0xE0, id 0x01) on its own, a little after startEmv.
 */
public class WtBluetoothDevice implements WtBtDeviceListener {
	private static final Charset GBK = Charset.forName("GBK");

	private final BtStateListener stateListener;
	private boolean connected = false;
	private final ByteArrayOutputStream input = new ByteArrayOutputStream();
	private final List<long[]> dueTimes = new ArrayList<long[]>();
	private final List<byte[]> outgoing = new ArrayList<byte[]>();
	private int sequence = 1;

	public WtBluetoothDevice(Context context, BtStateListener listener) {
		this.stateListener = listener;
	}

	@Override
	public int connectDevice(BluetoothDevice device, boolean continuedWork) {
		connected = true;
		if (stateListener != null)
			stateListener.onStateChanged(BT_STATE.STATE_CONNECTED);
		return 0;
	}

	@Override
	public void disconnect() {
		if (connected) {
			connected = false;
			if (stateListener != null)
				stateListener.onStateChanged(BT_STATE.STATE_DISCONNECTED);
		}
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	@Override
	public void release() {
		disconnect();
	}

	/**
	 * Bytes of every frame whose time has come, or null.
	 */
	@Override
	public synchronized byte[] read() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		long now = System.currentTimeMillis();
		for (int i = 0; i < outgoing.size(); ) {
			if (dueTimes.get(i)[0] <= now) {
				byte[] frame = outgoing.remove(i);
				dueTimes.remove(i);
				out.write(frame, 0, frame.length);
			} else {
				i++;
			}
		}
		return out.size() == 0 ? null : out.toByteArray();
	}

	@Override
	public synchronized void write(byte[] sendData) {
		input.write(sendData, 0, sendData.length);
		byte[] buf = input.toByteArray();
		int pos = 0;
		while (true) {
			int start = pos;
			while (start < buf.length && buf[start] != 0x02)
				start++;
			if (start + 8 > buf.length) {
				pos = start;
				break;
			}
			int len = (int) HexConverter.bcdToLongAt(buf, start + 6, 2);
			int end = start + 8 + len + 3;
			if (end > buf.length) {
				pos = start;
				break;
			}
			byte[] body = new byte[len];
			System.arraycopy(buf, start + 8, body, 0, len);
			handle(buf[start + 4] & 0xFF, buf[start + 5] & 0xFF, body);
			pos = end;
		}
		input.reset();
		input.write(buf, pos, buf.length - pos);
	}

	private void handle(int type, int id, byte[] body) {
		switch (type) {
		case 3: // magnetic card reader: report what lies on the reader
			if (StubCard.isSwipe())
				reply(type, id, 0, magneticCard());
			else
				reply(type, id, StubCard.isContactless() ? 0x0308 : 0x0307);
			break;
		case 6: // security: track encryption and PIN
			if (id == 8)
				reply(type, id, 0, StubCard.pinBlockBytes());
			else if (id == 7)
				reply(type, id, 0, field(body, 1));
			else if (id == 11)
				reply(type, id, 0, trackText(body));
			else
				reply(type, id, 0);
			break;
		case 11: // system: led, date, messages
			if (id == 8)
				reply(type, id, 0, lengthPrefixed(systemMessage(body.length > 0 ? body[0] : 0)));
			else if (id == 11)
				reply(type, id, 0, lengthPrefixed(StubCard.serial()));
			else
				reply(type, id, 0);
			break;
		case 0xE3: // pin pad input
			reply(type, id, 0, id == 3 ? StubCard.pinBlockBytes() : new byte[0]);
			break;
		case 0xE0: // EMV kernel
			if (id == 1) {
				emvStep(body);
			} else if (id == 3) {
				emvData(body);
			} else if (id == 2) {
				reply(type, id, 0);
			}
			// ids 5 to 13 are the terminal's answers; the pad takes them without reply
			break;
		default: // echo, display, key group, EMV init and configuration
			reply(type, id, 0);
			break;
		}
	}

	private String systemMessage(int kind) {
		if (kind == 1)
			return "STUB-FW 1.0";
		if (kind == 2)
			return "STUB-HW 1.0";
		return StubCard.serial();
	}

	/**
	 * First step: the card is read and the kernel asks to go online (result 3). Step with the
	 * host's answer (online result byte set): result 1 when the host approved, 2 otherwise.
	 */
	private void emvStep(byte[] param) {
		int onlineResult = param.length > 13 ? param[13] & 0xFF : 0xFF;
		int result;
		if (onlineResult == 0xFF)
			result = 3;
		else
			result = onlineResult == 1 ? 1 : 2;
		notice(0xE0, 0x01, new byte[] { (byte) result, 0 });
	}

	/**
	 * Returns the requested tags that the card has, as TLV after a 2-byte BCD length.
	 */
	private void emvData(byte[] body) {
		byte[] card = StubCard.cardTlv();
		ByteArrayOutputStream tlv = new ByteArrayOutputStream();
		int count = body.length > 0 ? body[0] & 0xFF : 0;
		for (int i = 0; i < count && 2 + 2 * i < body.length; i++) {
			int tag = ((body[1 + 2 * i] & 0xFF) << 8) | (body[2 + 2 * i] & 0xFF);
			byte[] value = StubCard.findTag(card, tag);
			if (value == null)
				continue;
			if (tag > 0xFF)
				tlv.write(tag >> 8);
			tlv.write(tag & 0xFF);
			tlv.write(value.length);
			tlv.write(value, 0, value.length);
		}
		if (tlv.size() == 0) {
			reply(0xE0, 0x03, 0xE002);
			return;
		}
		byte[] data = new byte[2 + tlv.size()];
		HexConverter.longToBcd(tlv.size(), data, 0, 2);
		System.arraycopy(tlv.toByteArray(), 0, data, 2, tlv.size());
		reply(0xE0, 0x03, 0, data);
	}

	/**
	 * Status, account (BCD, F padded), expiry and service code (ASCII), then tracks 1 to 3, each
	 * with a length byte.
	 */
	private byte[] magneticCard() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		String pan = StubCard.pan() + "FFFFFFFFFFFFFFFFFFFF";
		byte[] account = HexConverter.hexToBytes(pan.substring(0, 20));
		out.write(account, 0, account.length);
		byte[] expiry = StubCard.expiry().getBytes(GBK);
		out.write(expiry, 0, Math.min(4, expiry.length));
		byte[] service = StubCard.serviceCode().getBytes(GBK);
		out.write(service, 0, Math.min(3, service.length));
		out.write(0);
		byte[] track2 = StubCard.track2Bytes();
		out.write(track2.length);
		out.write(track2, 0, track2.length);
		out.write(0);
		return out.toByteArray();
	}

	/**
	 * The data field after a command byte: 2-byte length and data, from offset.
	 */
	private static byte[] field(byte[] body, int offset) {
		if (body.length < offset + 2)
			return new byte[0];
		int len = ((body[offset] & 0xFF) << 8) | (body[offset + 1] & 0xFF);
		len = Math.min(len, body.length - offset - 2);
		byte[] data = new byte[len];
		System.arraycopy(body, offset + 2, data, 0, len);
		return data;
	}

	/**
	 * The track text that commTrackEncrypt sends as its first length-prefixed string.
	 */
	private static byte[] trackText(byte[] body) {
		byte[] data = field(body, 1);
		if (data.length < 1)
			return data;
		int len = Math.min(data[0] & 0xFF, data.length - 1);
		byte[] text = new byte[len];
		System.arraycopy(data, 1, text, 0, len);
		return text;
	}

	private static byte[] lengthPrefixed(String text) {
		byte[] b = text.getBytes(GBK);
		byte[] out = new byte[b.length + 1];
		out[0] = (byte) b.length;
		System.arraycopy(b, 0, out, 1, b.length);
		return out;
	}

	private void reply(int type, int id, int status) {
		reply(type, id, status, new byte[0]);
	}

	private void reply(int type, int id, int status, byte[] data) {
		byte[] body = new byte[2 + data.length];
		body[0] = (byte) (status >> 8);
		body[1] = (byte) status;
		System.arraycopy(data, 0, body, 2, data.length);
		queue(type, id, body, 0);
	}

	private void notice(int type, int id, byte[] body) {
		queue(type, id, body, 50);
	}

	private void queue(int type, int id, byte[] body, long delay) {
		ByteArrayOutputStream f = new ByteArrayOutputStream();
		f.write(0x02);
		f.write(0x81);
		f.write(0x01);
		f.write(sequence);
		sequence = sequence >= 255 ? 1 : sequence + 1;
		f.write(type);
		f.write(id);
		byte[] len = new byte[2];
		HexConverter.longToBcd(body.length, len, 0, 2);
		f.write(len, 0, 2);
		f.write(body, 0, body.length);
		byte[] sofar = f.toByteArray();
		int crc = Crc16.computeCrc((short) 0, sofar, 1, sofar.length - 1) & 0xFFFF;
		f.write(crc & 0xFF);
		f.write(crc >> 8);
		f.write(0x03);
		outgoing.add(f.toByteArray());
		dueTimes.add(new long[] { System.currentTimeMillis() + delay });
	}
}
