/*
 * Parcelable holder for a count of AID names and the array of names; the Parcel constructor reads
 * the count first, then the names, in the same order writeToParcel writes them.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

public class AidList implements Parcelable {
	public static final Parcelable.Creator<AidList> CREATOR = new AidListCreator();

	private String tag = "AidList";
	private boolean enabled = true;

	public AidList() {
	};

	public AidList(Parcel inputParcel) {
		aidCount = inputParcel.readInt();

		// createStringArray returns null when a null array was written, so aidNames can still be
		// null after transfer.
		aidNames = inputParcel.createStringArray();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel outParcel, int arg1) {
		outParcel.writeInt(aidCount);
		outParcel.writeStringArray(aidNames);
	}

	// 接入应用列表中aid名称的个数
	private int aidCount = 0;
	// 接入应用名称列表
	private String[] aidNames = null;

}
