/*
 * Reads 32-bit ints from a byte array; each call consumes the next four bytes from a position that
 * starts at 0. Callers must make sure four bytes remain, or indexing throws.
 */
package com.ixdevo.mach.android.util;

public class ByteReader {
    private int position = 0;
    private byte[] data = null;

    public ByteReader(byte[] array){
        data = array;
    }

    /**
     * Bytes 01 02 03 04 give 0x01020304.
     */
    public int readIntBigEndian(){
        int ret = 0;
        ret =  (data[position++] & 0x000000ff);
        ret =  (ret << 8) | (data[position++] & 0x000000ff);
        ret =  (ret << 8) | (data[position++] & 0x000000ff);
        ret =  (ret << 8) | (data[position++] & 0x000000ff);
        return  ret;
    }

    /**
     * The same bytes 01 02 03 04 give 0x04030201.
     */
    public int readIntLittleEndian(){
        int ret = 0;
        ret = (data[position++] & 0x000000ff);
        ret |= (data[position++]<< 8) & 0x0000ff00;
        ret |= (data[position++] << 16) & 0x00ff0000;
        ret |= (data[position++] << 24) & 0xff000000;
        return  ret;
    }
}
