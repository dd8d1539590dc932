package com.dorvovan.common;

import java.util.Locale;

/**
 * Byte array helpers of the reader SDK.
 */
public class ByteUtils {

    /**
     * Upper-case hex, two digits per byte; null gives "".
     */
    public static String byteArray2HexString(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null)
            for (byte b : data)
                sb.append(String.format(Locale.US, "%02X", b & 0xFF));
        return sb.toString();
    }

    /**
     * As byteArray2HexString, with a space after each byte.
     */
    public static String byteArray2HexStringWithSpace(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null)
            for (byte b : data)
                sb.append(String.format(Locale.US, "%02X ", b & 0xFF));
        return sb.toString();
    }

    /**
     * a followed by b; a null part counts as empty.
     */
    public static byte[] combineBytes(byte[] a, byte[] b) {
        int la = a == null ? 0 : a.length;
        int lb = b == null ? 0 : b.length;
        byte[] out = new byte[la + lb];
        if (la > 0)
            System.arraycopy(a, 0, out, 0, la);
        if (lb > 0)
            System.arraycopy(b, 0, out, la, lb);
        return out;
    }

    /**
     * Byte-wise XOR of the first 8 bytes of a and b; missing bytes count as 0.
     */
    public static byte[] xor8(byte[] a, byte[] b) {
        byte[] out = new byte[8];
        for (int i = 0; i < 8; i++) {
            int x = a != null && i < a.length ? a[i] : 0;
            int y = b != null && i < b.length ? b[i] : 0;
            out[i] = (byte) (x ^ y);
        }
        return out;
    }

    /**
     * The value, as hex, of tag in a TLV list given as hex; null when the tag is absent.
     */
    public static String decodingTLV(String hex, String tag) {
        if (hex == null || tag == null)
            return null;
        hex = hex.toUpperCase(Locale.US);
        tag = tag.toUpperCase(Locale.US);
        int pos = 0;
        while (pos + 4 <= hex.length()) {
            int tagLen = (Integer.parseInt(hex.substring(pos, pos + 2), 16) & 0x1F) == 0x1F ? 4 : 2;
            if (pos + tagLen + 2 > hex.length())
                break;
            String t = hex.substring(pos, pos + tagLen);
            pos += tagLen;
            int len = Integer.parseInt(hex.substring(pos, pos + 2), 16);
            pos += 2;
            if (len == 0x81 && pos + 2 <= hex.length()) {
                len = Integer.parseInt(hex.substring(pos, pos + 2), 16);
                pos += 2;
            }
            if (pos + 2 * len > hex.length())
                break;
            if (t.equals(tag))
                return hex.substring(pos, pos + 2 * len);
            pos += 2 * len;
        }
        return null;
    }
}
