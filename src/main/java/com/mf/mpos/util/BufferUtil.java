package com.mf.mpos.util;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.List;

public class BufferUtil {
    /**
     * All parts, in order, in one array.
     */
    public static byte[] concat(List<byte[]> parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts)
            out.write(part, 0, part.length);
        return out.toByteArray();
    }

    /**
     * A string field: its GBK bytes behind a 2-byte big-endian length.
     */
    public static byte[] encodeString(String text) {
        byte[] b = text == null ? new byte[0] : text.getBytes(Charset.forName("GBK"));
        return CodecUtil.withLengthPrefix(b, b.length);
    }
}
