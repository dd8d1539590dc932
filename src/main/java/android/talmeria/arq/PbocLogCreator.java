/*
 * Parcelable factory behind PbocLog.CREATOR: createFromParcel rebuilds a PbocLog through its
 * Parcel constructor, and newArray allocates typed arrays.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

class PbocLogCreator implements Parcelable.Creator<PbocLog> {
    PbocLogCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public PbocLog createFromParcel(Parcel source) {
        return newPbocLog(source);
    }

    public PbocLog newPbocLog(Parcel source) {
        // The constructor reads the fields in the order writeToParcel wrote them.
        return new PbocLog(source);
    }

    @Override // android.os.Parcelable.Creator
    public PbocLog[] newArray(int size) {
        return newPbocLogArray(size);
    }

    public PbocLog[] newPbocLogArray(int size) {
        return new PbocLog[size];
    }
}
