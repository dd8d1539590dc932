/*
 * Parcelable list of CAPK names with their indexes and a count; the Parcel constructor reads the
 * count, then the names, then the indexes, in the order writeToParcel writes them.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

public class CapkList implements Parcelable {
	public static final Parcelable.Creator<CapkList> CREATOR = new CapkListCreator();

	private String tag = "capkList";
	private boolean enabled = true;
	// 公钥anc名称列表
	private String[] capkNames = null;
	private int[] capkIndexes = null;

	// 公钥anc名称的个数
	private int capkCount = 0;

	public CapkList() {
	};

	public CapkList(Parcel inputParcel) {
		capkCount = inputParcel.readInt();

		capkNames = inputParcel.createStringArray();
		// createIntArray returns null when a null array was written, so both arrays may be null
		// after transfer.
		capkIndexes = inputParcel.createIntArray();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel outParcel, int arg1) {
		outParcel.writeInt(capkCount);
		outParcel.writeStringArray(capkNames);
		outParcel.writeIntArray(capkIndexes);
	}
}
