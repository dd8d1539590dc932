package com.dralero.mpos.protocol;

import java.io.ByteArrayOutputStream;

/**
 * Frames of the reader link: 0x55 0xAA, sequence, 0x00, payload length (2 bytes, low first),
 * payload, XOR of the payload, 0xCC 0x33. A request payload is the 2-byte command code and its
 * data; a reply payload is the command code, a status byte and the data.
 */
public class PacketCodec {
	private byte[] result;

	public byte[] encode(byte sequence, byte[] cmd, byte[] data) {
		int len = 2 + (data == null ? 0 : data.length);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x55);
		out.write(0xAA);
		out.write(sequence);
		out.write(0);
		out.write(len & 0xFF);
		out.write((len >> 8) & 0xFF);
		int check = cmd[0] ^ cmd[1];
		out.write(cmd, 0, 2);
		if (data != null) {
			out.write(data, 0, data.length);
			for (byte b : data)
				check ^= b;
		}
		out.write(check & 0xFF);
		out.write(0xCC);
		out.write(0x33);
		return out.toByteArray();
	}

	/**
	 * 0 for a reply to cmd with status 0, 3 for one with another status, 1 for a frame that is
	 * broken or answers another command. getResult then holds the payload, or null.
	 */
	public int decode(byte[] frame, byte[] cmd) {
		result = null;
		if (frame == null || frame.length < 9 || (frame[0] & 0xFF) != 0x55 || (frame[1] & 0xFF) != 0xAA)
			return 1;
		int len = (frame[4] & 0xFF) | ((frame[5] & 0xFF) << 8);
		if (len < 3 || frame.length < 6 + len + 3)
			return 1;
		int check = 0;
		for (int i = 6; i < 6 + len; i++)
			check ^= frame[i];
		if ((check & 0xFF) != (frame[6 + len] & 0xFF))
			return 1;
		if (frame[6] != cmd[0] || frame[7] != cmd[1])
			return 1;
		result = new byte[len];
		System.arraycopy(frame, 6, result, 0, len);
		return result[2] == 0 ? 0 : 3;
	}

	/**
	 * A report the reader sends on its own: any status is a valid value, so a well-formed frame
	 * for cmd gives 0.
	 */
	public int decode(byte[] frame, byte[] cmd, byte sequence) {
		int status = decode(frame, cmd);
		return status == 3 ? 0 : status;
	}

	public byte[] getResult() {
		return result;
	}
}
