/*
 * Holds the request settings and the parsed reply for a card read. Setters fill the request
 * fields, getTransceiver writes them into a new ArqTransceiver in a fixed order, and
 * analyseTransceiver parses a reply held in an ArqTransceiver into the account, expiry date,
 * service code and three track buffers. The getters return empty arrays or null tracks until
 * analyseTransceiver has run on a reply, so the parse must come before any use of the results.
 */
package android.talmeria.arq;

import android.util.Log;

import java.io.Serializable;

public class MagcCard implements Serializable {
    private static final String TAG = "MagcCard";
    /**
     * Cap on algorithm parameter bytes; setAlgorithmPara repeats 1006 as a literal, so the two
     * values must change together.
     */
    private static final int ALGORITHM_PARAMETERS_MAXLEN = 1006;
    /**
     * Bit 0x08 belongs to setCheckIcc and bit 0x80 to setCheckRf; setReadFlag keeps those two bits
     * and replaces the rest.
     */
    private byte readFlag = 7;
    /**
     * Ten bytes, zero until setMainAccountMask copies into them; the request sends all 10 bytes.
     */
    private byte[] mActMask = new byte[10];
    /**
     * Any call to setTimeout with a value of zero or less resets this to the 5000 default.
     */
    private int mTimeout = 5000;
    private byte algID = 0;
    /**
     * Null means no parameters, in which case the request carries only a two-byte length of 0.
     */
    private byte[] algParaBuf = null;
    private byte psamNo = 0;
    /**
     * The reply fields are filled in place by analyseTransceiver, so the same array instances are
     * reused on every parse.
     */
    private byte[] mAccount = new byte[10];
    private byte[] mExpireDate = new byte[4];
    private byte[] mSvr = new byte[3];
    /**
     * Each track stays null until a parse, and is set back to null when the reply's length byte
     * for that track is 0.
     */
    private byte[] track1 = null;
    private byte[] track2 = null;
    private byte[] track3 = null;

    /**
     * Replaces the flag bits with the given ones, keeping the ICC (0x08) and RF (0x80) bits
     * already set by setCheckIcc and setCheckRf.
     */
    public void setReadFlag(int flag) {
        // The given flag can add the 0x08 or 0x80 bit but cannot clear it: a readFlag of 0x8F with
        // flag 0x03 gives 0x88 | 0x03 = 0x8B.
        this.readFlag = (byte) ((this.readFlag & 0x88) | (flag & 255));
    }

    public void setCheckIcc(boolean enable) {
        if (enable) {
            this.readFlag = (byte) (this.readFlag | 8);
        } else {
            // -9 is ~0x08, so only the ICC bit is cleared.
            this.readFlag = (byte) (this.readFlag & (-9));
        }
    }

    public void setCheckRf(boolean enable) {
        if (enable) {
            this.readFlag = (byte) (this.readFlag | 0x80);
        } else {
            // Masking with 0x7F clears only the top bit.
            this.readFlag = (byte) (this.readFlag & Byte.MAX_VALUE);
        }
    }

    /**
     * A null mask keeps the current one. At most 10 bytes are copied, and a shorter mask
     * overwrites only its own length: a 4-byte mask changes bytes 0 to 3 and leaves bytes 4 to 9
     * as they were.
     */
    public void setMainAccountMask(byte[] accMask) {
        if (accMask == null) {
            Log.e(TAG, "use default mask.");
            return;
        }
        int byteNum = accMask.length <= 10 ? accMask.length : 10;
        for (int i = 0; i < byteNum; i++) {
            this.mActMask[i] = accMask[i];
        }
    }

    public void setTimeout(int MicroS) {
        if (MicroS > 0) {
            this.mTimeout = MicroS;
        } else {
            this.mTimeout = 5000;
        }
    }

    public int getTimeout() {
        return this.mTimeout;
    }

    public void setAlgorithmId(int algID) {
        // Only the low 8 bits are kept; for example, 0x1FF is stored as 0xFF.
        this.algID = (byte) (algID & 255);
    }

    /**
     * The parameters are copied into a new array, so later changes to the caller's array have no
     * effect here; null clears them, and input longer than 1006 bytes is cut to 1006.
     */
    public void setAlgorithmPara(byte[] algParas) {
        if (algParas == null) {
            this.algParaBuf = null;
            return;
        }
        int len = algParas.length <= 1006 ? algParas.length : 1006;
        this.algParaBuf = new byte[len];
        for (int i = 0; i < len; i++) {
            this.algParaBuf[i] = algParas[i];
        }
    }

    public void setPsamNo(int num) {
        this.psamNo = (byte) (num & 255);
    }

    /**
     * Request layout: flag(1), mask(10), timeout(4), algorithm id(1), parameter length(2) followed
     * by the parameters, then psam number(1). With no parameters this comes to 19 bytes; with 100
     * parameter bytes it comes to 119.
     */
    public ArqTransceiver getTransceiver() {
        ArqTransceiver trans = new ArqTransceiver();
        trans.writeByte(this.readFlag);
        trans.writeBytes(this.mActMask, 10);
        trans.writeNumber(this.mTimeout, 4);
        trans.writeByte(this.algID);
        if (this.algParaBuf != null && this.algParaBuf.length > 0) {
            trans.writeNumber(this.algParaBuf.length, 2);
            trans.writeBytes(this.algParaBuf, this.algParaBuf.length);
        } else {
            // The zero length keeps the psam byte directly after the length field.
            trans.writeNumber(0, 2);
        }
        trans.writeByte(this.psamNo);
        return trans;
    }

    // Response layout: status(1), account(10), expire date(4), service code(3),
    // then three length-prefixed track blocks.
    public int analyseTransceiver(ArqTransceiver trans) {
        // Each single-byte buffer is reused: Byte takes the first reply byte, and twoByte takes
        // each track's length prefix.
        byte[] Byte = new byte[1];
        byte[] twoByte = new byte[1];
        // Result is 0 on a parse, -2 for a null trans, and -1 when the first byte cannot be read;
        // only whether that byte was read decides -1.
        int resp = 0;
        if (trans == null) {
            Log.e(TAG, "Bad argument. trans == null.");
            resp = -2;
        } else if (trans.readData(Byte, 0, 1) != 1) {
            Log.e(TAG, "MagcRead need to call first and have 0 return.");
            resp = -1;
        } else {
            // The offsets follow the layout above: account at 1, expiry date at 11, service code
            // at 15, and the first track length at 18.
            trans.readData(this.mAccount, 1, 10);
            trans.readData(this.mExpireDate, 11, 4);
            trans.readData(this.mSvr, 15, 3);
            // index moves past each track to the next length byte. Example: a track-1 length of 37
            // at offset 18 puts the data at 19..55, the track-2 length at 56 and its data from 57;
            // a track-2 length of 40 then puts the track-3 length at 97.
            int index = 19;
            trans.readData(twoByte, 18, 1);
            int len2 = twoByte[0] & 255;
            if (len2 > 0) {
                this.track1 = new byte[len2];
                trans.readData(this.track1, 19, len2);
                index = 19 + len2;
            } else {
                // A zero length leaves the track null, not an empty array, and the position
                // advances by the length byte alone.
                this.track1 = null;
            }
            int index2 = index + 1;
            trans.readData(twoByte, index, 1);
            int len22 = twoByte[0] & 255;
            if (len22 > 0) {
                this.track2 = new byte[len22];
                trans.readData(this.track2, index2, len22);
                index2 += len22;
            } else {
                this.track2 = null;
            }
            int indextemp = index2 + 1;
            trans.readData(twoByte, index2, 1);
            int len23 = twoByte[0] & 255;
            if (len23 > 0) {
                this.track3 = new byte[len23];
                trans.readData(this.track3, indextemp, len23);
                int i = indextemp + len23;
            } else {
                this.track3 = null;
            }
        }
        return resp;
    }

    /**
     * The getters return the internal arrays, not copies, so a caller that changes them changes
     * this object.
     */
    public byte[] getExpireDate() {
        return this.mExpireDate;
    }

    public byte[] getSvr() {
        return this.mSvr;
    }

    public byte[] getTrack1Data() {
        return this.track1;
    }

    public byte[] getTrack2Data() {
        return this.track2;
    }

    public byte[] getTrack3Data() {
        return this.track3;
    }

    public byte[] getMainAccount() {
        return this.mAccount;
    }
}
