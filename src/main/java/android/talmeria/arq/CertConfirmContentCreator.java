/*
 * Parcelable factory for CertConfirmContent, which lets the type cross a Parcel; the two interface
 * methods forward to public helpers that either build one instance or allocate an array.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

class CertConfirmContentCreator implements Parcelable.Creator<CertConfirmContent> {
    CertConfirmContentCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public CertConfirmContent createFromParcel(Parcel source) {
        return newCertConfirmContent(source);
    }

    public CertConfirmContent newCertConfirmContent(Parcel source) {
        // Each call consumes the bytes for one object from the Parcel.
        return new CertConfirmContent(source);
    }

    @Override // android.os.Parcelable.Creator
    public CertConfirmContent[] newArray(int size) {
        return newCertConfirmContentArray(size);
    }

    public CertConfirmContent[] newCertConfirmContentArray(int size) {
        return new CertConfirmContent[size];
    }
}
