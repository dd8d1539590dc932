/*
 * Parcelable container for log settings: log type, transaction mode, flags, version, and two lists
 * holding field formats and field names. writeToParcel and the Parcel constructor handle the
 * fields in the same order, and that order must stay matched for an instance to survive a round
 * trip. The nested LogFmt follows the same rule for its format string, start position and length.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PbocLog implements Parcelable {
    /**
     * logTag and enabled are not written to the Parcel, so an unparcelled instance has "Pboclog"
     * and true.
     */
    private String logTag = "Pboclog";
    private boolean enabled = true;
    private ArqEmvCommon.LogType logType = ArqEmvCommon.LogType.TRANS_LOG;
    private EmvParam.TransMode transMode = EmvParam.TransMode.TRAN_MODE_ICC;
    private int logFlags = 0;
    private int logVersion = 0;
    private List<LogFmt> formats = new ArrayList<>();
    private List<String> formatNames = new ArrayList<>();

    /**
     * Holds three public fields, written to a Parcel as string, int, int.
     */
    static class LogFmt implements Parcelable {
        public String format;
        public int startPos;
        public int length;

        /**
         * The read order must match writeToParcel below: format, startPos, length.
         */
        public LogFmt(Parcel in) {
            this.format = in.readString();
            this.startPos = in.readInt();
            this.length = in.readInt();
        }

        public LogFmt() {
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.format);
            dest.writeInt(this.startPos);
            dest.writeInt(this.length);
        }

        public static final Parcelable.Creator<LogFmt> CREATOR = new LogFmtCreator();
    }

    public PbocLog(Parcel in) {
        this.logVersion = in.readInt();
        // The enums travel as Serializable, so the cast works only if the writer stored these same
        // enum types at this position.
        this.logType = (ArqEmvCommon.LogType) in.readSerializable();
        this.transMode = (EmvParam.TransMode) in.readSerializable();
        this.logFlags = in.readInt();
        // Field initialisers run before this body, so readList appends into empty lists; reading
        // LogFmt elements needs LogFmt's class loader.
        in.readList(this.formats, LogFmt.class.getClassLoader());
        in.readList(this.formatNames, String.class.getClassLoader());
    }

    public PbocLog() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // The write order mirrors the Parcel constructor; adding a field means changing both in
        // the same position.
        dest.writeInt(this.logVersion);
        dest.writeSerializable(this.logType);
        dest.writeSerializable(this.transMode);
        dest.writeInt(this.logFlags);
        dest.writeList(this.formats);
        dest.writeList(this.formatNames);
    }

    /**
     * Android looks up the static field named CREATOR to rebuild PbocLog instances.
     */
    public static final Parcelable.Creator<PbocLog> CREATOR = new PbocLogCreator();
}
