package com.mf.mpos.util;

import android.util.Log;

import com.mf.mpos.pub.TlvItem;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Vector;

/**
 * Hex, BCD, text and TLV conversions of the reader protocol. Text is GBK. Hex output is upper
 * case. "nChars" counts hex digits, two per byte.
 */
public class CodecUtil {
    private static final Charset GBK = Charset.forName("GBK");

    public static String bytesToHex(byte[] data) {
        return data == null ? "" : toHex(data, data.length * 2, 0);
    }

    /**
     * nChars hex digits of data starting at byte offset.
     */
    public static String toHex(byte[] data, int nChars, int offset) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; data != null && i < nChars / 2 && offset + i < data.length; i++)
            sb.append(String.format(Locale.US, "%02X", data[offset + i] & 0xFF));
        return sb.toString();
    }

    public static String toHexString(byte[] data, int nChars, int offset) {
        return toHex(data, nChars, offset);
    }

    public static String bytesToHex(byte[] data, int nChars, int offset) {
        return toHex(data, nChars, offset);
    }

    /**
     * length bytes of data, from offset, as hex.
     */
    public static String bytesToHexRange(byte[] data, int length, int offset) {
        return toHex(data, length * 2, offset);
    }

    /**
     * BCD digits of data; with trimPad the digits stop at the first 'F' pad.
     */
    public static String bcdToString(byte[] data, int nChars, int offset, boolean trimPad) {
        String digits = toHex(data, nChars, offset);
        int pad = trimPad ? digits.indexOf('F') : -1;
        return pad >= 0 ? digits.substring(0, pad) : digits;
    }

    public static String bytesToString(byte[] data, int nChars, int offset, boolean trimPad) {
        return bcdToString(data, nChars, offset, trimPad);
    }

    public static String bytesToString(byte[] data) {
        return data == null ? "" : new String(data, GBK);
    }

    public static String bytesToString(byte[] data, int offset, int length) {
        return new String(data, offset, length, GBK);
    }

    /**
     * Writes nChars hex digits of src (from character srcOffset) as ASCII hex into dst.
     */
    public static void toHexAscii(byte[] src, int srcOffset, int nChars, int unused, byte[] dst, int dstOffset) {
        String hex = toHex(src, nChars, srcOffset);
        byte[] ascii = hex.getBytes(Charset.forName("US-ASCII"));
        System.arraycopy(ascii, 0, dst, dstOffset, ascii.length);
    }

    /**
     * A text field: one length byte and the GBK bytes.
     */
    public static byte[] hexStringToBytes(String text) {
        byte[] b = text == null ? new byte[0] : text.getBytes(GBK);
        int len = Math.min(b.length, 255);
        byte[] out = new byte[len + 1];
        out[0] = (byte) len;
        System.arraycopy(b, 0, out, 1, len);
        return out;
    }

    /**
     * Packs nChars hex digits of text, from character offset, into bytes.
     */
    public static byte[] hexToBytes(String text, int offset, int nChars, int unused) {
        byte[] out = new byte[nChars / 2];
        for (int i = 0; i < out.length; i++)
            out[i] = (byte) Integer.parseInt(text.substring(offset + 2 * i, offset + 2 * i + 2), 16);
        return out;
    }

    public static byte[] toBcd(String digits, int offset, int nChars, int unused) {
        return hexToBytes(digits, offset, nChars, unused);
    }

    /**
     * Pads text with padChar to length; mode 0 pads on the left, any other mode on the right.
     */
    public static String pad(String text, String padChar, int length, int mode) {
        StringBuilder sb = new StringBuilder(text == null ? "" : text);
        while (sb.length() < length) {
            if (mode == 0)
                sb.insert(0, padChar);
            else
                sb.append(padChar);
        }
        return sb.toString();
    }

    /**
     * The first length bytes of data behind a 2-byte big-endian length.
     */
    public static byte[] withLengthPrefix(byte[] data, int length) {
        byte[] out = new byte[length + 2];
        out[0] = (byte) (length >> 8);
        out[1] = (byte) length;
        if (length > 0)
            System.arraycopy(data, 0, out, 2, length);
        return out;
    }

    public static byte[] readLengthPrefixed(byte[] data, int offset) {
        int length = ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
        byte[] out = new byte[length];
        System.arraycopy(data, offset + 2, out, 0, length);
        return out;
    }

    public static void copy(byte[] dest, int destOffset, byte[] src, int srcOffset, int n) {
        System.arraycopy(src, srcOffset, dest, destOffset, n);
    }

    public static void copyInto(byte[] dest, byte[] src, int n) {
        System.arraycopy(src, 0, dest, 0, Math.min(n, src.length));
    }

    /**
     * Writes tag, one length byte and value at offset; returns the count written.
     */
    public static int putTlv(byte[] buffer, int offset, byte[] tag, int tagLength, byte[] value, int valueLength) {
        System.arraycopy(tag, 0, buffer, offset, tagLength);
        buffer[offset + tagLength] = (byte) valueLength;
        System.arraycopy(value, 0, buffer, offset + tagLength + 1, valueLength);
        return tagLength + 1 + valueLength;
    }

    /**
     * BER-TLV of the first length bytes of data, one- or two-byte tags; a broken tail is ignored.
     */
    public static void parseTlv(Vector<TlvItem> items, byte[] data, int length) {
        int pos = 0;
        int end = data == null ? 0 : Math.min(length, data.length);
        while (pos < end) {
            int start = pos;
            if ((data[pos++] & 0x1F) == 0x1F && pos < end)
                pos++;
            if (pos >= end)
                break;
            byte[] tag = new byte[pos - start];
            System.arraycopy(data, start, tag, 0, tag.length);
            int len = data[pos++] & 0xFF;
            if (len == 0x81 && pos < end)
                len = data[pos++] & 0xFF;
            if (pos + len > end)
                break;
            byte[] value = new byte[len];
            System.arraycopy(data, pos, value, 0, len);
            pos += len;
            items.add(new TlvItem(tag, value));
        }
    }

    public static void logHex(String tag, String prefix, byte[] data, int length) {
        Log.d(tag, prefix + toHex(data, length * 2, 0));
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
