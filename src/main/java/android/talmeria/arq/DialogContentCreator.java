/*
 * Rebuilds DialogContent from a Parcel and allocates DialogContent arrays for Android's Parcelable
 * machinery, each through a public helper that the interface methods call.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

class DialogContentCreator implements Parcelable.Creator<DialogContent> {
    DialogContentCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public DialogContent createFromParcel(Parcel source) {
        return newDialogContent(source);
    }

    public DialogContent newDialogContent(Parcel source) {
        return new DialogContent(source);
    }

    @Override // android.os.Parcelable.Creator
    public DialogContent[] newArray(int size) {
        return newDialogContentArray(size);
    }

    public DialogContent[] newDialogContentArray(int size) {
        // Entries start null until the caller fills them.
        return new DialogContent[size];
    }
}
