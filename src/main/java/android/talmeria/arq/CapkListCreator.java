package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * createFromParcel delegates to CapkList(Parcel); newArray returns an array whose entries are all
 * null.
 */
class CapkListCreator implements Parcelable.Creator<CapkList> {
    CapkListCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public CapkList createFromParcel(Parcel source) {
        return new CapkList(source);
    }

    @Override // android.os.Parcelable.Creator
    public CapkList[] newArray(int size) {
        return new CapkList[size];
    }
}
