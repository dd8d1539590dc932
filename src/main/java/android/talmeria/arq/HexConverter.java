/*
 * Static helpers that convert between bytes and text or numbers: upper-case hex encoding and
 * case-tolerant decoding, packed BCD to and from long or int, zero-terminated length, buffer
 * filling, a sleep wrapper and unsigned byte widening. The methods keep no state besides the
 * constant digit table, and they work on arrays and offsets supplied by the caller. The caller
 * must size each array, because most methods do not check bounds.
 */
package android.talmeria.arq;

import android.util.Log;

public final class HexConverter {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Each input byte becomes two characters, high nibble first, so the result is 2 × length long;
     * for example, 0x3A becomes "3A". The range offset to offset+length must lie inside buf.
     */
    public static String toHexString(byte[] buf, int offset, int length) {
        char[] rslt = new char[length * 2];
        for (int i = 0; i < length; i++) {
            // Masking with 255 stops a negative byte from sign-extending, so value >> 4 stays
            // within 0..15; for example, (byte)0xF0 gives 240 and a high index of 15.
            int value = buf[i + offset] & 255;
            rslt[i * 2] = HEX_DIGITS[value >> 4];
            rslt[(i * 2) + 1] = HEX_DIGITS[value & 15];
        }
        return new String(rslt);
    }

    public static byte[] hexToBytes(String hex) {
        // An odd-length string is logged and returns null, so callers must check for null before
        // using the result.
        if (hex.length() % 2 != 0) {
            Log.e("ArqConverts", "string length must be 2 x N.");
            return null;
        }
        byte[] rslt = new byte[hex.length() / 2];
        char[] hexD = hex.toCharArray();
        for (int i = 0; i < rslt.length; i++) {
            // The first character of each pair supplies the high nibble: for "3A", 0x30 | 0x0A
            // gives 0x3A.
            byte high = (byte) (hexCharToNibble(hexD[i * 2]) << 4);
            rslt[i] = (byte) (high | hexCharToNibble(hexD[(i * 2) + 1]));
        }
        return rslt;
    }

    private static byte hexCharToNibble(char c) {
        // Upper-case characters are tried first, then lower-case ones; a character found in
        // neither table yields -1.
        int idx = "0123456789ABCDEF".indexOf(c);
        if (idx == -1) {
            idx = "0123456789abcdef".indexOf(c);
        }
        return (byte) idx;
    }

    /**
     * Multiplies base by itself times times; a times of 0 returns 1.
     */
    private static long powLong(int base, int times) {
        long rslt = 1;
        for (int i = 0; i < times; i++) {
            rslt *= base;
        }
        return rslt;
    }

    // Each byte holds two BCD digits, most significant byte first.
    public static long bcdToLong(byte[] bcd, int byteNum) {
        long rslt = 0;
        for (int i = 0; i < byteNum; i++) {
            // Each byte contributes two decimal digits, weighted by 100 raised to the number of
            // bytes after it: {0x12, 0x34} with byteNum 2 gives 12 × 100 + 34 = 1234.
            rslt += (((bcd[i] >> 4) & 15) * 10 + (bcd[i] & 15)) * powLong(100, (byteNum - 1) - i);
        }
        return rslt;
    }

    /**
     * Works like bcdToLong on the slice that starts at offset; the exponent counts the bytes left
     * to the end of the slice, so the last byte has weight 1.
     */
    public static long bcdToLongAt(byte[] bcd, int offset, int byteNum) {
        long rslt = 0;
        for (int i = offset; i < offset + byteNum; i++) {
            rslt += (((bcd[i] >> 4) & 15) * 10 + (bcd[i] & 15)) * powLong(100, (offset + byteNum) - 1 - i);
        }
        return rslt;
    }

    /**
     * Fills bcd from its last byte backwards, two digits per byte; digits beyond 100^byteNum are
     * dropped. Example: 1234 into 3 bytes gives 00 12 34. It always returns 0.
     */
    public static int intToBcd(int value, byte[] bcd, int byteNum) {
        for (int i = byteNum - 1; i >= 0; i--) {
            int low = value % 100;
            bcd[i] = (byte) ((((byte) (low / 10)) << 4) + ((byte) (low % 10)));
            value /= 100;
        }
        return 0;
    }

    /**
     * Works like intToBcd for a long, writing into bcd[offset .. offset+byteNum-1].
     */
    public static int longToBcd(long value, byte[] bcd, int offset, int byteNum) {
        for (int i = byteNum - 1; i >= 0; i--) {
            long low = value % 100;
            bcd[i + offset] = (byte) ((((byte) (low / 10)) << 4) + ((byte) (low % 10)));
            value /= 100;
        }
        return 0;
    }

    /**
     * Counts the bytes before the first zero. A null buffer gives 0, and a buffer with no zero
     * gives buf.length.
     */
    public static int findNullTerminatedLength(byte[] buf) {
        int result = 0;
        if (buf != null) {
            while (result < buf.length && buf[result] != 0) {
                result++;
            }
        }
        return result;
    }

    /**
     * Returns -1 without writing if buf is null or the range runs past its end; otherwise it
     * writes length copies of value and returns 0.
     */
    public static int fillBytes(byte[] buf, int offset, byte value, int length) {
        if (buf == null || offset + length > buf.length) {
            return -1;
        }
        for (int i = 0; i < length; i++) {
            buf[i + offset] = value;
        }
        return 0;
    }

    /**
     * An interrupt ends the sleep early; the exception is printed, not thrown.
     */
    public static void sleepMillis(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Widens a byte to 0..255; for example, (byte)0xFF gives 255.
     */
    public static int toUnsigned(byte b) {
        return b & 255;
    }
}
