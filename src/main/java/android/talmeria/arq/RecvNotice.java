/*
 * Mutable holder for a received notice: a private copy of the data bytes, two status bytes widened
 * to 0..255, and a boolean flag. setData must run before getData, which copies the stored bytes
 * into a buffer supplied by the caller.
 */
package android.talmeria.arq;

import android.util.Log;

public class RecvNotice {
    private byte[] data = null;
    private int status;
    private int statusExt;
    private int dataLen;
    private boolean flag;

    public RecvNotice() {
        Log.e("RecvNotice", "new RecvNotice");
    }

    /**
     * Copies inBuf, so later changes to the caller's array do not reach the stored data; a null
     * inBuf throws NullPointerException.
     */
    public int setData(byte[] inBuf) {
        this.dataLen = inBuf.length;
        this.data = new byte[this.dataLen];
        for (int i = 0; i < this.dataLen; i++) {
            this.data[i] = inBuf[i];
        }
        return 0;
    }

    /**
     * Returns -2 while no data has been set; otherwise outBuf must hold at least dataLen bytes.
     */
    public int getData(byte[] outBuf) {
        if (this.data == null) {
            Log.e("RecvNotice", "Bad args: outBuf == null.");
            return -2;
        }
        for (int i = 0; i < this.dataLen; i++) {
            outBuf[i] = this.data[i];
        }
        return 0;
    }

    public void setStatus(byte rsta, byte rstb) {
        // Masking gives 0..255; for example, (byte)0x90 is stored as 144.
        this.status = rsta & 255;
        this.statusExt = rstb & 255;
    }

    public int getStatus() {
        return this.status;
    }

    public int getStatusExt() {
        return this.statusExt;
    }

    public void setFlag(boolean f) {
        this.flag = f;
    }

    public boolean isFlag() {
        return this.flag;
    }
}
