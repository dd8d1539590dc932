/*
 * Parses a byte block read from a response into a tag-to-value map and offers typed lookups. Each
 * entry is a 1-byte tag, a 2-byte big-endian length and the value. Parsing stops at a truncated
 * header or value and keeps the entries already read. A repeated tag overwrites the earlier value.
 * Lookups return 0, false or null when a tag is absent.
 */
package com.mf.mpos.pub.result;

import com.mf.mpos.util.CodecUtil;
import com.mf.mpos.message.MessageResponse;

import java.util.HashMap;

public class TlvResult extends CommResult {
    HashMap<Byte, byte[]> tlvMap = new HashMap<Byte, byte[]>();

    public void parseTlv(MessageResponse response) {
        byte[] data=response.readVarBytes();

        int index = 0;

        byte tag;
        byte[] value;
        int len;

        // 每项为: 1字节标签 + 2字节长度 + 值
        while (index < data.length) {
            tag = data[index++];
            if (data.length - index < 2)
                break;
            // For example, bytes 01 00 03 AA BB CC give tag 1, length 3 and value AA BB CC.
            len= readInt(data, index, 2);
            index+=2;
            if (len > data.length - index)
                break;
            value = new byte[len];
            System.arraycopy(data, index, value, 0, len);
            tlvMap.put(tag, value);
            index += len;
        }
    }

    public byte[] getTlv(byte tag) {
        return tlvMap.containsKey(tag) ? tlvMap.get(tag) : null;
    }

    static int toInt(byte[] data) {
        return data != null ? readInt(data, 0, data.length) : 0;
    }
    /**
     * Reads count bytes as an unsigned big-endian number, so 01 2C gives 300. More than four bytes
     * overflows the int.
     */
    static int readInt(byte[] data,int index,int count) {
        int i = 0;
        if (data != null) {
            for (int k = 0; k < count; k++) {
                i *= 0x100;
                i += data[index+k] & 0x000000FF;
            }
        }
        return i;
    }

    public int getIntValue(byte tag) {
        return toInt(getTlv(tag));
    }

    public int getInt(ReadCardResult.Tag tag) {
        return getIntValue(tag.toByte());
    }

    public boolean getBoolean(ReadCardResult.Tag tag) {
        return getBoolValue(tag.toByte());
    }

    @SuppressWarnings("SameParameterValue")
    public boolean getBoolValue(byte tag) {
        // Only a value of exactly 1 is true; 2 or an absent tag gives false.
        return getIntValue(tag) == 1;
    }

    public String getStringValue(byte tag) {
        return getTlv(tag) != null ? new String(getTlv(tag)) : null;
    }

    public String getString(ReadCardResult.Tag tag) {
        return getStringValue(tag.toByte());
    }

    @SuppressWarnings("SameParameterValue")
    public String getHex(byte tag) {
        byte[] data = getTlv(tag);
        // Asks for two hex characters per byte, so the whole value is rendered.
        return data!=null?CodecUtil.toHex(data,data.length*2,0):null;
    }

    public String getHex(ReadCardResult.Tag tag) {
        return getHex(tag.toByte());
    }
}
