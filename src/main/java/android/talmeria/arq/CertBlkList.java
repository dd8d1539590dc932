/*
 * Carries a list of revoked certificate names across a Parcel. writeToParcel writes the count and
 * then the string array, and the Parcel constructor reads them back in that same order.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Revoked issuer certificates, each named by RID, key index and serial number.
 */
public class CertBlkList implements Parcelable {
	public static final Parcelable.Creator<CertBlkList> CREATOR = new CertBlkListCreator();

	private int certCount = 0;
	private String[] certNames = new String[0];

	public CertBlkList() {
	}

	public CertBlkList(Parcel in) {
		certCount = in.readInt();
		// The array is sized from the count before readStringArray fills it, so certCount must
		// equal certNames.length when written.
		certNames = new String[certCount];
		in.readStringArray(certNames);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(certCount);
		dest.writeStringArray(certNames);
	}
}
