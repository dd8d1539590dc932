/*
 * Parcelable factory behind PinInputContent.CREATOR: createFromParcel rebuilds an instance through
 * its Parcel constructor, and newArray allocates typed arrays.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

class PinInputContentCreator implements Parcelable.Creator<PinInputContent> {
    PinInputContentCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public PinInputContent createFromParcel(Parcel source) {
        return newPinInputContent(source);
    }

    public PinInputContent newPinInputContent(Parcel source) {
        // Reads two ints, inputStart then inputLength, matching the order of writeToParcel.
        return new PinInputContent(source);
    }

    @Override // android.os.Parcelable.Creator
    public PinInputContent[] newArray(int size) {
        return newPinInputContentArray(size);
    }

    public PinInputContent[] newPinInputContentArray(int size) {
        return new PinInputContent[size];
    }
}
