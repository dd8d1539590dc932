package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;

/**
 * Issuer referral: the text (usually the number to call) shown before the operator accepts or
 * declines.
 */
public class IssRefContent implements Parcelable {
	public static final Parcelable.Creator<IssRefContent> CREATOR = new IssRefContentCreator();

	private String text = "";

	public IssRefContent() {
	}

	public IssRefContent(Parcel in) {
		text = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
	}

	/**
	 * Layout: text length (1 byte), GBK text.
	 */
	protected void parseFrom(byte[] inbuf, int offset) {
		int len = inbuf[offset] & 0xFF;
		try {
			text = new String(inbuf, offset + 1, len, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public String getText() {
		return text;
	}
}
