/*
 * Holds a candidate application list that parseFrom decodes from a device frame and that can be
 * passed between components as a Parcelable. parseFrom fills the result code, type, count and
 * GBK-decoded names. writeToParcel and the Parcel constructor use the same field order.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;

public class CandidateList implements Parcelable {
	public static final Parcelable.Creator<CandidateList> CREATOR = new CandidateListCreator();

	private String tag = "CandidateList";
	private boolean enabled = true;
	private int resultCode = 0;
	private int candidateType = 0;
	// 候选应用名字个数
	private int candidateCount = 0;
	// 候选应用名字列表
	private String[] candidates = null;

	public CandidateList() {
	};

	public CandidateList(Parcel inputParcel) {
		resultCode = inputParcel.readInt();
		candidateType = inputParcel.readInt();
		candidateCount = inputParcel.readInt();

		// The array is sized from the count before reading, because readStringArray needs the
		// written array to have this same length.
		candidates = new String[candidateCount];
		inputParcel.readStringArray(candidates);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel outParcel, int arg1) {
		outParcel.writeInt(resultCode);
		outParcel.writeInt(candidateType);
		outParcel.writeInt(candidateCount);
		// When candidates is null, writing a null-filled array of candidateCount entries keeps the
		// reader's length check satisfied.
		outParcel.writeStringArray(candidates != null ? candidates : new String[candidateCount]);
	}

	protected void parseFrom(byte[] inbuff, int inoff) {
		int offset = 0;
		offset = inoff;
		resultCode = (inbuff[offset++] & 0xFF);
		candidateType = (inbuff[offset++] & 0xFF);
		candidateCount = (inbuff[offset++] & 0xFF);

		candidates = new String[candidateCount];

		// 每个名字前有一个字节的长度
		for (int i = 0; i < candidateCount; i++) {
			// Each name is a length byte followed by that many GBK bytes; count 2 with lengths 3
			// and 4 uses 3+1+3+1+4 = 12 bytes from inoff.
			int candiNameLen = (inbuff[offset++] & 0xFF);
			try {
				candidates[i] = new String(inbuff, offset, candiNameLen, "GBK");
			} catch (UnsupportedEncodingException e) {
				// If GBK is unsupported, the entry stays null but offset still advances, so later
				// names stay aligned.
				e.printStackTrace();
			}
			offset += candiNameLen;
		}
	}

}
