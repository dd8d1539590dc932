/*
 * Collects PIN-entry request settings and packs them, with outParam, into a buffer supplied by the
 * caller. The packed layout is type, timeout, length limit, psam number and pan length, followed
 * by the pan bytes, so the setters must run before outParam for their values to be sent.
 */
package android.talmeria.arq;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class PinInput implements Serializable {
    private static final String TAG = "PinInput";
    private byte[] mPan;
    private int mType = 0;
    /**
     * Defaults: a 60-second timeout and a length limit of 12.
     */
    private byte mTimeout = 60;
    private byte mLimitLen = 12;
    private byte mPsamNo = 0;
    private byte mPanLen = 0;

    public void setType(int mType) {
        this.mType = mType;
    }

    public int getType() {
        return this.mType;
    }

    public void setTimeOutS(byte timeoutS) {
        this.mTimeout = timeoutS;
    }

    public byte getTimeOutS() {
        return this.mTimeout;
    }

    /**
     * Accepts 4 to 12 inclusive; a value outside that range returns -1 and keeps the previous
     * limit.
     */
    public int setLimitLen(byte limitLen) {
        if (limitLen < 4 || limitLen > 12) {
            return -1;
        }
        this.mLimitLen = limitLen;
        return 0;
    }

    public byte getLimitLen() {
        return this.mLimitLen;
    }

    public void setPsamNo(int num) {
        this.mPsamNo = (byte) (num & 255);
    }

    /**
     * The pan is encoded as GBK bytes and its length is kept in one byte; a null pan leaves the
     * previous pan and length unchanged.
     */
    public void setPan(String inPan) {
        if (inPan != null) {
            try {
                this.mPan = inPan.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            this.mPanLen = (byte) (this.mPan.length & 255);
        }
    }

    /**
     * Writes one byte each for type (low 8 bits only), timeout, limit, psam number and pan length,
     * then the pan bytes, and returns the count written. A 16-character ASCII pan gives 5 + 16 =
     * 21, so buf must have that much room from offset.
     */
    protected int outParam(byte[] buf, int offset) {
        int i = offset + 1;
        buf[offset] = (byte) (this.mType & 255);
        int offset2 = i + 1;
        buf[i] = this.mTimeout;
        int offset3 = offset2 + 1;
        buf[offset2] = this.mLimitLen;
        int i2 = offset3 + 1;
        buf[offset3] = this.mPsamNo;
        int offset4 = i2 + 1;
        buf[i2] = this.mPanLen;
        // With no pan set, only the 5 header bytes are written.
        if (this.mPanLen > 0) {
            System.arraycopy(this.mPan, 0, buf, offset4, this.mPanLen);
            offset4 += this.mPanLen;
        }
        return offset4 - offset;
    }
}
