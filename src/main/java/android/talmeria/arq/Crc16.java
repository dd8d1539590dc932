package android.talmeria.arq;

/**
 * CRC-16/CCITT (polynomial 0x1021, most significant bit first) over a range of a buffer.
 */
public final class Crc16 {
	private Crc16() {
	}

	public static int computeCrc(short init, byte[] data, int offset, int length) {
		int crc = init & 0xFFFF;
		for (int i = offset; i < offset + length; i++) {
			crc ^= (data[i] & 0xFF) << 8;
			for (int bit = 0; bit < 8; bit++) {
				if ((crc & 0x8000) != 0)
					crc = (crc << 1) ^ 0x1021;
				else
					crc <<= 1;
			}
			crc &= 0xFFFF;
		}
		return crc;
	}
}
