/*
 * Parcelable factory for IssRefContent that forwards createFromParcel and newArray to public
 * helpers, which can also be called directly.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

class IssRefContentCreator implements Parcelable.Creator<IssRefContent> {
    IssRefContentCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public IssRefContent createFromParcel(Parcel source) {
        return newIssRefContent(source);
    }

    public IssRefContent newIssRefContent(Parcel source) {
        // IssRefContent's Parcel constructor decides what is read and in which order.
        return new IssRefContent(source);
    }

    @Override // android.os.Parcelable.Creator
    public IssRefContent[] newArray(int size) {
        return newIssRefContentArray(size);
    }

    public IssRefContent[] newIssRefContentArray(int size) {
        return new IssRefContent[size];
    }
}
