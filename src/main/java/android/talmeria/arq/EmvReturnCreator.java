/*
 * Parcelable factory for EmvReturn: createFromParcel goes through newEmvReturn to the Parcel
 * constructor, and newArray goes through newEmvReturnArray.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

class EmvReturnCreator implements Parcelable.Creator<EmvReturn> {
    EmvReturnCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public EmvReturn createFromParcel(Parcel source) {
        return newEmvReturn(source);
    }

    public EmvReturn newEmvReturn(Parcel source) {
        return new EmvReturn(source);
    }

    @Override // android.os.Parcelable.Creator
    public EmvReturn[] newArray(int size) {
        return newEmvReturnArray(size);
    }

    public EmvReturn[] newEmvReturnArray(int size) {
        // Returns an array of nulls; callers fill each slot.
        return new EmvReturn[size];
    }
}
