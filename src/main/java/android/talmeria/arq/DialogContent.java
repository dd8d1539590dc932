package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;

/**
 * Text of a prompt or confirmation the kernel asks to show, with the seconds it waits.
 */
public class DialogContent implements Parcelable {
	public static final Parcelable.Creator<DialogContent> CREATOR = new DialogContentCreator();

	private int timeoutSeconds = 0;
	private String text = "";

	public DialogContent() {
	}

	public DialogContent(Parcel in) {
		timeoutSeconds = in.readInt();
		text = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(timeoutSeconds);
		dest.writeString(text);
	}

	/**
	 * Layout: timeout (1 byte, seconds), text length (1 byte), GBK text.
	 */
	protected void parseFrom(byte[] inbuf, int offset) {
		timeoutSeconds = inbuf[offset] & 0xFF;
		int len = inbuf[offset + 1] & 0xFF;
		try {
			text = new String(inbuf, offset + 2, len, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public int getTimeoutSeconds() {
		return timeoutSeconds;
	}

	public String getText() {
		return text;
	}
}
