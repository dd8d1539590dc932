package android.talmeria.arq;

import java.io.ByteArrayOutputStream;

/**
 * One request and its reply. The request is written field by field, buildFrame lays it out as
 * type, id, 2-byte BCD length and body, and the service copies the reply into that same buffer.
 * A reply body starts with a 2-byte status word; readData reads the data after it.
 */
public class ArqTransceiver {
	private static final int DEFAULT_TIMEOUT = 5000;
	private static final int FRAME_SIZE = 1028;

	private ByteArrayOutputStream body = new ByteArrayOutputStream();
	private byte[] frame = null;
	private int timeout = DEFAULT_TIMEOUT;
	private boolean received = false;

	public void resetTimeout() {
		this.timeout = DEFAULT_TIMEOUT;
	}

	public void setTimeout(int timeoutms) {
		this.timeout = timeoutms;
	}

	public int getTimeout() {
		return this.timeout;
	}

	public void writeByte(byte value) {
		this.body.write(value & 0xFF);
	}

	public void writeBytes(byte[] buf, int len) {
		if (buf != null && len > 0)
			this.body.write(buf, 0, Math.min(len, buf.length));
	}

	public void writeShort(short value) {
		writeNumber(value & 0xFFFF, 2);
	}

	/**
	 * Writes value big-endian in byteNum bytes.
	 */
	public void writeNumber(long value, int byteNum) {
		for (int i = byteNum - 1; i >= 0; i--)
			this.body.write((int) ((value >> (8 * i)) & 0xFF));
	}

	/**
	 * Returns null when the body does not fit one frame.
	 */
	public byte[] buildFrame(byte type, byte id) {
		byte[] data = this.body.toByteArray();
		if (data.length + 4 > FRAME_SIZE)
			return null;
		this.frame = new byte[FRAME_SIZE];
		this.frame[0] = type;
		this.frame[1] = id;
		HexConverter.longToBcd(data.length, this.frame, 2, 2);
		System.arraycopy(data, 0, this.frame, 4, data.length);
		this.received = false;
		return this.frame;
	}

	public void setReceived(boolean received) {
		this.received = received;
	}

	/**
	 * 0 once a reply is in, -3 otherwise.
	 */
	public int getErrorCode() {
		return this.received ? 0 : -3;
	}

	/**
	 * The reply's status word, or -1 while no reply is in.
	 */
	public short getStatusWord() {
		if (!this.received || this.frame == null || bodyLength() < 2)
			return -1;
		return (short) (((this.frame[4] & 0xFF) << 8) | (this.frame[5] & 0xFF));
	}

	/**
	 * Length of the reply data after the status word.
	 */
	public int getDataLength() {
		if (!this.received || this.frame == null)
			return 0;
		return Math.max(0, bodyLength() - 2);
	}

	/**
	 * Copies up to len bytes of reply data, from offset within the data, to dest[0]; returns the
	 * count copied.
	 */
	public int readData(byte[] dest, int offset, int len) {
		int count = Math.min(len, getDataLength() - offset);
		if (dest == null || count <= 0)
			return 0;
		count = Math.min(count, dest.length);
		System.arraycopy(this.frame, 6 + offset, dest, 0, count);
		return count;
	}

	private int bodyLength() {
		return (int) Math.min(HexConverter.bcdToLongAt(this.frame, 2, 2), FRAME_SIZE - 4);
	}
}
