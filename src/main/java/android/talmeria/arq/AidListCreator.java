/*
 * Parcelable factory for AidList: createFromParcel hands the Parcel to AidList's Parcel
 * constructor through newAidList, and newArray allocates through newAidListArray.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

class AidListCreator implements Parcelable.Creator<AidList> {
    AidListCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public AidList createFromParcel(Parcel source) {
        return newAidList(source);
    }

    public AidList newAidList(Parcel source) {
        return new AidList(source);
    }

    @Override // android.os.Parcelable.Creator
    public AidList[] newArray(int size) {
        return newAidListArray(size);
    }

    public AidList[] newAidListArray(int size) {
        // Every slot starts null; the Parcel reader fills them.
        return new AidList[size];
    }
}
