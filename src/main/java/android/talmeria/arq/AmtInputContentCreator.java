/*
 * Parcelable factory for AmtInputContent: each Creator method forwards to a public helper, one
 * building an instance from the Parcel, the other allocating a typed array.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

class AmtInputContentCreator implements Parcelable.Creator<AmtInputContent> {
    AmtInputContentCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public AmtInputContent createFromParcel(Parcel source) {
        return newAmtInputContent(source);
    }

    public AmtInputContent newAmtInputContent(Parcel source) {
        // Reading starts at the Parcel's current position.
        return new AmtInputContent(source);
    }

    @Override // android.os.Parcelable.Creator
    public AmtInputContent[] newArray(int size) {
        return newAmtInputContentArray(size);
    }

    public AmtInputContent[] newAmtInputContentArray(int size) {
        return new AmtInputContent[size];
    }
}
