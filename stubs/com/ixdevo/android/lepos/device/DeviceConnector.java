package com.ixdevo.android.lepos.device;

import android.content.Context;

import java.io.IOException;

import stub.StubCard;

/**
 * Stand-in for the Bluetooth link to the lepos card reader (connect type 3) and for the reader at
 * its other end, which is a device. connect opens the link to any address and transceive hands a
 * request frame to the reader and returns its reply frame (BluetoothCardReader.frame). The reader
 * answers in the layouts that AudioCardReader reads, with the card that stub.StubCard names
 * (system properties stub.card.*): the card lies on the reader, so every card read returns it
 * with its PIN block, and the card-info command that follows the host's answer returns its IC
 * data. The serial number is stub.reader.sn, read here as 16 hex digits.
 */
public final class DeviceConnector {

	private static String address = "";

	private DeviceConnector() {
	}

	/**
	 * An empty address closes the link.
	 */
	public static synchronized void connect(Context context, String address) {
		DeviceConnector.address = address == null ? "" : address;
	}

	public static synchronized void close() {
		address = "";
	}

	public static synchronized boolean isConnected() {
		return address.length() > 0;
	}

	public static synchronized String getAddress() {
		return address;
	}

	public static synchronized byte[] transceive(byte[] frame) throws IOException {
		if (!isConnected())
			throw new IOException("reader not connected");
		return BluetoothCardReader.frame(StubCard.bytes(answer(frame[3] & 0xFF)));
	}

	/**
	 * The reader's answer to the command of the code, as hex text. The reader on the audio jack
	 * (AudioJackReader) answers with it too.
	 */
	static String answer(int code) {
		String answer;
		switch (code) {
		case 8: // serial number and version
			answer = "02B3310021" + "00" + StubCard.serial() + repeat("00", 20) + "0005" + "0000";
			answer = answer + AudioCardReader.calcCrc16(answer.substring(2));
			break;
		case 10: // the card read
			answer = withCrc(cardReply());
			break;
		case 16: // card info after the host's answer
			byte[] icc = StubCard.iccBytes();
			answer = withCrc("00" + StubCard.hexByte(icc.length) + StubCard.hex(icc));
			break;
		case 15: // own commands: done, nothing to report
			answer = "";
			break;
		default: // start a read, PIN or card number entry, cancel, version: done
			answer = "00";
			break;
		}
		return answer;
	}

	/**
	 * Card-number length; the first six and last four digits, one byte each; the track; PIN
	 * status and block; then track 2, tag 5F34 with the sequence number, the expiry year and the
	 * marker for a track that is not encrypted.
	 */
	private static String cardReply() {
		String pan = StubCard.pan();
		String digits = pan.substring(0, 6) + pan.substring(pan.length() - 4);
		StringBuilder sb = new StringBuilder(StubCard.hexByte(pan.length()));
		for (int i = 0; i < digits.length(); i++)
			sb.append('3').append(digits.charAt(i));
		byte[] track = StubCard.track2Bytes();
		String trackHex = StubCard.hexByte(track.length) + StubCard.hex(track);
		sb.append(trackHex).append("00").append(StubCard.pinBlock());
		sb.append(trackHex).append("5F34").append(StubCard.seq()).append(StubCard.expiry().substring(0, 2));
		return sb.append(CardReader2.altMarker).toString();
	}

	private static String withCrc(String hex) {
		return hex + AudioCardReader.calcCrc16(hex);
	}

	private static String repeat(String s, int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++)
			sb.append(s);
		return sb.toString();
	}
}
