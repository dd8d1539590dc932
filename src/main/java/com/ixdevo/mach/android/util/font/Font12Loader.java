/*
 * Renders a string into a 12-pixel-high monochrome bitmap, returned as one byte array per pixel
 * row. toBitmapRows turns each character into a two-byte GB2312 code with toGb2312Code, folds
 * full-width ASCII and two punctuation codes back to single-byte codes, and then fetches the glyph
 * through readGlyph from either the ASCII or the Chinese font asset. Half-width glyphs are 8
 * pixels wide and full-width glyphs are 12, so the columns are packed at nibble granularity. The
 * rows are then trimmed to the bytes actually used.
 */
package com.ixdevo.mach.android.util.font;

import android.content.Context;

import java.io.InputStream;

public class Font12Loader
{
    int glyphHeight = 12;
    int columnBytes = 2;
    /**
     * A full-width glyph takes 2 bytes for each of 12 rows, 24 in all; readGlyph uses this value
     * both as the record stride and as the read length.
     */
    int glyphSize = columnBytes * glyphHeight;

    public byte[][] toBitmapRows(Context context, String text)
    {
        // Scratch buffer with room for 64 column bytes per row, so the text must fit in that; for
        // example, 42 full-width characters take exactly 63 bytes.
        byte[][] rows = new byte[12][64];
        // set while the last column holds only the left half of a 12-pixel wide glyph
        int halfColumn = 0;
        int column = 0;
        int[] code = new int[2];
        int length = text.length();
        int j = 0;
        int i;
        while (j < length)
        {
            int[] gbCode = toGb2312Code(text.substring(j, j + 1));
            code[0] = (gbCode[0] < 0 ? gbCode[0] + 256 : gbCode[0]);
            if (gbCode.length > 1) {
                code[1] = (gbCode[1] < 0 ? gbCode[1] + 256 : gbCode[1]);
            }
            // Row 163 holds full-width ASCII, so subtracting 128 from the second byte gives the
            // ASCII code back: 'A' arrives as 163,193 and becomes 65.
            if (code[0] == 163)
            {
                code[0] = (code[1] - 128);
            }
            else if (code[0] == 161)
            {
                // Two row-161 codes are drawn with the ASCII glyphs for space (32) and '.' (46);
                // any other row-161 code stays at or above 160 and uses the full-width font.
                if (code[1] == 161) {
                    code[0] = 32;
                } else if (code[1] == 163) {
                    code[0] = 46;
                }
            }
            // Below 160 means a half-width glyph: 12 bytes, one per row, with the leftmost pixel
            // in the high bit.
            if (code[0] < 160)
            {
                byte[] glyph = readGlyph(context, code[0], code[1], true);
                if (halfColumn != 0)
                {
                    // shift the glyph by half a byte to continue after the previous one
                    for (i = 0; i < 12; i++)
                    {
                        // The glyph's high nibble fills the unused low half of the previous column
                        // and its low nibble starts the new column. The new column is again only
                        // half full, so halfColumn stays set.
                        rows[i][(column - 1)] = (byte)(rows[i][(column - 1)] | (byte)(glyph[i] & 0xF0) >> 4 & 0xF);
                        rows[i][column] = (byte)((byte)(glyph[i] & 0xF) << 4 & 0xF0);
                    }
                    column++;
                }
                else
                {
                    for (i = 0; i < 12; i++) {
                        rows[i][column] = glyph[i];
                    }
                    column++;
                }
            }
            else
            {
                // Full-width glyphs are 24 bytes, two per row, and only the high nibble of the
                // second byte is used, which gives 12 pixels.
                byte[] glyph = readGlyph(context, code[0], code[1], false);
                if (halfColumn != 0)
                {
                    for (i = 0; i < 12; i++)
                    {
                        // 4 pixels finish the previous column and the remaining 8 fill the new
                        // one, first from the low nibble of the row's first byte and then from the
                        // high nibble of its second. Columns are then aligned again.
                        rows[i][(column - 1)] = (byte)(rows[i][(column - 1)] | (byte)(glyph[(i * 2)] & 0xF0) >> 4 & 0xF);
                        rows[i][column] = (byte)((byte)(glyph[(i * 2)] & 0xF) << 4 & 0xF0);
                    }
                    for (i = 0; i < 12; i++) {
                        rows[i][column] = (byte)(rows[i][column] | (byte)((byte)(glyph[(i * 2 + 1)] & 0xF0) >> 4 & 0xF));
                    }
                    halfColumn = 0;
                    column++;
                }
                else
                {
                    // The first byte fills one column and the second byte's high nibble starts the
                    // next. Example: 'A' followed by one Chinese character takes 1 + 2 = 3 column
                    // bytes, with 20 of the 24 bits used.
                    for (i = 0; i < 12; i++) {
                        rows[i][column] = glyph[(i * 2)];
                    }
                    column++;

                    for (i = 0; i < 12; i++) {
                        rows[i][column] = ((byte)(glyph[(i * 2 + 1)] & 0xF0));
                    }
                    column++;

                    halfColumn = 1;
                }
            }
            j++;
        }
        // When the last column is only half used, only its high nibble is kept, so its right four
        // pixels stay blank.
        if (halfColumn != 0)
        {
            for (i = 0; i < 12; i++) {
                rows[i][(column - 1)] = ((byte)(rows[i][(column - 1)] & 0xF0));
            }
        }
        // Each returned row is column bytes long; empty text gives 12 rows of length 0.
        byte[][] result = new byte[12][column];
        for (i = 0; i < 12; i++) {
            for (j = 0; j < column; j++) {
                result[i][j] = rows[i][j];
            }
        }
        return result;
    }

    /**
     * Returns the glyph bytes read from the asset, or null when opening or reading throws, because
     * the exception is swallowed.
     */
    protected byte[] readGlyph(Context context, int high, int low, boolean ascii)
    {
        byte[] glyph = null;
        try
        {
            InputStream stream;
            if (!ascii)
            {
                stream = context.getResources().getAssets().open("HZK12");
                // Records sit 94 per row starting at code 161,161, so for 176,161 the offset is
                // (15*94 + 0)*24 = 33840 bytes.
                stream.skip(((high - 160 - 1) * 94 + (low - 160) - 1) * glyphSize);
                glyph = new byte[glyphSize];
                stream.read(glyph, 0, glyphSize);
                stream.close();
            }
            else
            {
                stream = context.getResources().getAssets().open("ASC12");
                // The ASCII asset starts at code 32 with 12 bytes per character, so 'A' (65) is
                // read at (65-32)*12 = 396.
                stream.skip((high - 32) * 12);
                glyph = new byte[12];
                stream.read(glyph, 0, 12);
                stream.close();
            }
        }
        catch (Exception e) {}
        return glyph;
    }

    protected int[] toGb2312Code(String text)
    {
        // Holds the first two GB2312 bytes as unsigned values; empty text makes bytes[0] throw,
        // and since that is caught, {0,0} is returned.
        int[] code = new int[2];
        try
        {
            byte[] bytes = text.getBytes("GB2312");
            code[0] = (bytes[0] < 0 ? bytes[0] + 256 : bytes[0]);
            if (bytes.length > 1) {
                code[1] = (bytes[1] < 0 ? bytes[1] + 256 : bytes[1]);
            }
            if (code[0] < 160)
            {
                // map ASCII to its full-width form in GB2312 row 0xA3
                int i = code[0] - 32 - 1 + 41120 + 769;
                code[0] = (i >> 8);
                code[1] = (i & 0xFF);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return code;
    }

}
