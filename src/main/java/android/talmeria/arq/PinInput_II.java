package android.talmeria.arq;

/**
 * PIN entry request of the pads with a display: PinInput plus where on the screen the entry is
 * echoed, and an int timeout.
 */
public class PinInput_II extends PinInput {
	private int x = 0;
	private int y = 0;

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setTimeOutS(int timeoutS) {
		setTimeOutS((byte) timeoutS);
	}

	/**
	 * Writes x and y (one byte each) ahead of PinInput's fields.
	 */
	@Override
	protected int outParam(byte[] buf, int offset) {
		buf[offset] = (byte) x;
		buf[offset + 1] = (byte) y;
		return 2 + super.outParam(buf, offset + 2);
	}
}
