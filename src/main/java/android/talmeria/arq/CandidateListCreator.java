package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * createFromParcel delegates to CandidateList(Parcel); newArray returns an array whose entries are all
 * null.
 */
class CandidateListCreator implements Parcelable.Creator<CandidateList> {
    CandidateListCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public CandidateList createFromParcel(Parcel source) {
        return new CandidateList(source);
    }

    @Override // android.os.Parcelable.Creator
    public CandidateList[] newArray(int size) {
        return new CandidateList[size];
    }
}
