/*
 * Parcelable factory for the nested PbocLog.LogFmt, used by its CREATOR field: createFromParcel
 * builds a LogFmt from the Parcel and newArray allocates LogFmt arrays.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

class LogFmtCreator implements Parcelable.Creator<PbocLog.LogFmt> {
    LogFmtCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public PbocLog.LogFmt createFromParcel(Parcel source) {
        return newLogFmt(source);
    }

    public PbocLog.LogFmt newLogFmt(Parcel source) {
        // Reads format, startPos and length, in that order.
        return new PbocLog.LogFmt(source);
    }

    @Override // android.os.Parcelable.Creator
    public PbocLog.LogFmt[] newArray(int size) {
        return newLogFmtArray(size);
    }

    public PbocLog.LogFmt[] newLogFmtArray(int size) {
        return new PbocLog.LogFmt[size];
    }
}
