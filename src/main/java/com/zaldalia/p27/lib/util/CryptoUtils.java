package com.zaldalia.p27.lib.util;

import java.io.ByteArrayOutputStream;

/**
 * Frames of the reader link: two header characters, body length (2 bytes, high first), body, end
 * character and LRC. The body is the marker, the 2-byte command, the sequence and the data; the
 * LRC is the XOR of everything from the length to the end character.
 */
public class CryptoUtils {
	public static byte[] buildFrame(char head1, char head2, char marker, char cmd1, char cmd2, char sequence, byte[] data, char end) {
		int dataLen = data == null ? 0 : data.length;
		int bodyLen = 4 + dataLen;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(head1);
		out.write(head2);
		out.write((bodyLen >> 8) & 0xFF);
		out.write(bodyLen & 0xFF);
		out.write(marker);
		out.write(cmd1);
		out.write(cmd2);
		out.write(sequence);
		if (data != null)
			out.write(data, 0, dataLen);
		out.write(end);
		byte[] sofar = out.toByteArray();
		int lrc = 0;
		for (int i = 2; i < sofar.length; i++)
			lrc ^= sofar[i];
		out.write(lrc & 0xFF);
		return out.toByteArray();
	}
}
