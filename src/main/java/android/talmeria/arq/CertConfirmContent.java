/*
 * Holds a certificate type and number. parseFrom fills them from a device reply, and they cross
 * processes as a Parcel. writeToParcel and the Parcel constructor use the same order: int, then
 * string.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;

/**
 * Cardholder certificate to be checked by the operator: its type and number.
 */
public class CertConfirmContent implements Parcelable {
	public static final Parcelable.Creator<CertConfirmContent> CREATOR = new CertConfirmContentCreator();

	private int certType = 0;
	private String certNo = "";

	public CertConfirmContent() {
	}

	public CertConfirmContent(Parcel in) {
		certType = in.readInt();
		certNo = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(certType);
		dest.writeString(certNo);
	}

	/**
	 * Layout: certificate type (1 byte), number length (1 byte), GBK number.
	 */
	protected void parseFrom(byte[] inbuf, int offset) {
		certType = inbuf[offset] & 0xFF;
		// The length byte is read unsigned, so the number may be 0 to 255 bytes; a length of 0
		// gives an empty string.
		int len = inbuf[offset + 1] & 0xFF;
		try {
			certNo = new String(inbuf, offset + 2, len, "GBK");
		} catch (UnsupportedEncodingException e) {
			// If GBK is unavailable, the stack trace is printed and certNo keeps its previous
			// value, "" by default.
			e.printStackTrace();
		}
	}

	public int getCertType() {
		return certType;
	}

	public String getCertNo() {
		return certNo;
	}
}
