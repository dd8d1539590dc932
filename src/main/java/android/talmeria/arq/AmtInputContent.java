/*
 * Parcelable carrying an amount-entry timeout in seconds (default 180) and a length limit (default
 * 0); the Parcel constructor must read the two ints in the order writeToParcel writes them.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

public class AmtInputContent implements Parcelable {
	public static final Creator<AmtInputContent> CREATOR = new AmtInputContentCreator();

	private String tag = "AmtInputContent";
	private boolean enabled = true;

	private int timeoutSeconds = 180;
	private int limitLength = 0;

	public AmtInputContent() {
	}

	public AmtInputContent(Parcel inputParcel) {
		timeoutSeconds = inputParcel.readInt();
		limitLength = inputParcel.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel outParcel, int arg1) {
		outParcel.writeInt(timeoutSeconds);
		outParcel.writeInt(limitLength);
	}
}
