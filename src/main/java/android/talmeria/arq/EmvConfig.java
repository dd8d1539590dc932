package android.talmeria.arq;

/**
 * Terminal configuration the EMV kernel works with; the defaults describe a Chinese attended
 * terminal that takes online PIN.
 */
public class EmvConfig {
	private byte[] countryCode = { 0x01, 0x56 };
	private byte[] currencyCode = { 0x01, 0x56 };
	private byte terminalType = 0x22;
	private byte[] capabilities = { (byte) 0xE0, (byte) 0xE1, (byte) 0xC8 };

	public void setCountryCode(byte[] code) {
		this.countryCode = code;
	}

	public void setCurrencyCode(byte[] code) {
		this.currencyCode = code;
	}

	/**
	 * Layout: country code (2), currency code (2), terminal type (1), capabilities (3). Returns the
	 * count written.
	 */
	protected int outEmvConfig(byte[] buf, int offset) {
		int pos = offset;
		System.arraycopy(countryCode, 0, buf, pos, 2);
		pos += 2;
		System.arraycopy(currencyCode, 0, buf, pos, 2);
		pos += 2;
		buf[pos++] = terminalType;
		System.arraycopy(capabilities, 0, buf, pos, 3);
		pos += 3;
		return pos - offset;
	}
}
