package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The kernel's answer to a startEmv step: the transaction result code and, when the PIN was taken
 * on the pad during the step, the PIN block.
 */
public class EmvReturn implements Parcelable {
	public static final Parcelable.Creator<EmvReturn> CREATOR = new EmvReturnCreator();

	private int transRet = 0;
	private boolean pinEntered = false;
	private byte[] pinBlock = new byte[8];

	public EmvReturn() {
	}

	public EmvReturn(Parcel in) {
		transRet = in.readInt();
		pinEntered = in.readInt() != 0;
		in.readByteArray(pinBlock);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(transRet);
		dest.writeInt(pinEntered ? 1 : 0);
		dest.writeByteArray(pinBlock);
	}

	/**
	 * Layout: result code (signed byte), PIN flag, then 8 bytes of PIN block when the flag is set.
	 */
	protected void parseFrom(byte[] inbuf, int offset) {
		transRet = inbuf[offset];
		pinEntered = inbuf.length > offset + 1 && inbuf[offset + 1] != 0;
		if (pinEntered && inbuf.length >= offset + 10)
			System.arraycopy(inbuf, offset + 2, pinBlock, 0, 8);
	}

	public int getTransRet() {
		return transRet;
	}

	public boolean isPinEntered() {
		return pinEntered;
	}

	public byte[] getPinBlock() {
		return pinBlock;
	}
}
