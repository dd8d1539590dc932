/*
 * Converts between strings and byte arrays for the reader's EMV data: ASCII encoding, and
 * lowercase hex in both directions.
 */
package com.ixdevo.mach.android.util.landipos;

import java.io.UnsupportedEncodingException;

public class HexUtil {
    public static final byte[] toAsciiBytes(String data) {
        try {
            return data.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] hexToBytes(String data) {
        // Null or odd-length input returns null, and a non-hex pair throws NumberFormatException;
        // for example "0aFF" gives {0x0a, (byte) 0xff}.
        if (data == null || data.length() % 2 != 0)
            return null;
        byte[] bytes = new byte[data.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            Integer integer = Integer.valueOf(data.substring(2 * i, 2 * i + 2), 16);
            bytes[i] = (byte) (integer & 0xFF);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each byte becomes two lowercase digits, with negatives treated as unsigned, so -1 gives
        // "ff"; an empty array gives an empty string.
        for (int i = 0; i < bytes.length; i++)
            stringBuilder.append(String.format("%02x", new Object[]{Byte.valueOf(bytes[i])}));
        return stringBuilder.toString();
    }
}
