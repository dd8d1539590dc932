/*
 * Holds a start and length pair that fromBytes reads from two bytes of a reply, and carries the
 * pair across a Parcel, writing and reading it in the same order.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

public class PinInputContent implements Parcelable {
    private int inputStart = 0;
    private int inputLength = 0;

    /**
     * The read order, inputStart then inputLength, matches writeToParcel.
     */
    public PinInputContent(Parcel in) {
        this.inputStart = in.readInt();
        this.inputLength = in.readInt();
    }

    public PinInputContent() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.inputStart);
        dest.writeInt(this.inputLength);
    }

    /**
     * Reads two unsigned bytes at offset and offset+1; for example, 0x05, 0x0C gives a start of 5
     * and a length of 12.
     */
    protected void fromBytes(byte[] inBuf, int offset) {
        int offset2 = offset + 1;
        this.inputStart = inBuf[offset] & 255;
        int offset3 = offset2 + 1;
        this.inputLength = inBuf[offset2] & 255;
    }

    public static final Parcelable.Creator<PinInputContent> CREATOR = new PinInputContentCreator();
}
