/*
 * Lets Android rebuild CertBlkList objects: createFromParcel delegates to newCertBlkList, which
 * calls the Parcel constructor, and newArray delegates to newCertBlkListArray.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

class CertBlkListCreator implements Parcelable.Creator<CertBlkList> {
    CertBlkListCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public CertBlkList createFromParcel(Parcel source) {
        return newCertBlkList(source);
    }

    public CertBlkList newCertBlkList(Parcel source) {
        return new CertBlkList(source);
    }

    @Override // android.os.Parcelable.Creator
    public CertBlkList[] newArray(int size) {
        return newCertBlkListArray(size);
    }

    public CertBlkList[] newCertBlkListArray(int size) {
        // Returns an array of nulls of the requested length; a negative size throws
        // NegativeArraySizeException.
        return new CertBlkList[size];
    }
}
