/*
 * Wraps a received frame and its length for decoding: getCommRet reads the status, and the read
 * methods move one shared cursor forward through the payload after it. A negative length carries a
 * transport error code instead of data. Fields must be read in the order they were sent, because
 * each read advances the cursor by the bytes it used.
 */
package com.mf.mpos.message;

import com.mf.mpos.pub.CommEnum.COMMRET;
import com.mf.mpos.util.CodecUtil;

public class MessageResponse {
   public byte[] data;
   public int length;
   /**
    * The payload starts after ten header bytes: 'M' 'F', two length bytes, '/', two command bytes,
    * the sequence byte and two status digits.
    */
   int offset = 10;

   public MessageResponse(byte[] data, int length) {
      this.data = data;
      this.length = length;
      if(this.length > 0) {
         ;
      }

   }

   public COMMRET getCommRet() {
      COMMRET r = COMMRET.OTHERERR;
      if(this.length < 0) {
         r = MessageTransport.toCommRet(this.length);
      } else {
         try {
            // Bytes 8 and 9 hold the status as ASCII decimal digits, so "03" picks COMMRET
            // constant index 3; non-digits, a null buffer or an index past the enum all fall into
            // the catch as OTHERERR.
            String e = new String(this.data, 8, 2);
            int status = Integer.parseInt(e);
            r = COMMRET.values()[status];
         } catch (Exception ex) {
            r = COMMRET.OTHERERR;
         }
      }

      return r;
   }

   String decodeString(byte[] bytes, int offset, int bytesLen) {
      return CodecUtil.bytesToString(bytes, offset, bytesLen);
   }

   public byte[] readBytes(int n) {
      byte[] ret = new byte[n];
      CodecUtil.copy(ret, 0, this.data, this.offset, n);
      this.offset += n;
      return ret;
   }

   public boolean isAtEnd() {
      // The last two bytes of a frame are the 0x02 marker and the checksum, not payload.
      return this.offset >= this.length - 2;
   }

   public String readString(int n) {
      String ret = this.decodeString(this.data, this.offset, n);
      this.offset += n;
      return ret;
   }

   public byte readByte() {
      byte b = this.data[this.offset];
      ++this.offset;
      return b;
   }

   public byte[] readVarBytes() {
      byte[] bytes = CodecUtil.readLengthPrefixed(this.data, this.offset);

      // skip the two length bytes and the payload
      this.offset += 2;
      this.offset += bytes.length;
      return bytes;
   }

   public short readShort() {
      short ret = -1;
      // The two bytes are read as BCD: 0x12 0x34 formats as "1234" and parses as 1234; a nibble
      // above 9 makes parsing fail and leaves -1, but the cursor still moves by two.
      String str = String.format("%02x%02x", new Object[]{Byte.valueOf(this.data[this.offset]), Byte.valueOf(this.data[this.offset + 1])});

      try {
         ret = (short)Integer.parseInt(str);
      } catch (NumberFormatException ignored) {
         ;
      }

      this.offset += 2;
      return ret;
   }

   public String readText(boolean isHex) {
      byte[] remainBytes = readVarBytes();
      String st;
      if(isHex) {
         // Each byte becomes two hex characters, so the output buffer is twice the payload length.
         byte[] hexbuf = new byte[remainBytes.length * 2];
         CodecUtil.toHexAscii(remainBytes, 0, hexbuf.length, 0, hexbuf, 0);
         st = this.decodeString(hexbuf, 0, hexbuf.length);
      } else {
         st = this.decodeString(remainBytes, 0, remainBytes.length);
      }

      return st;
   }

   public String readHex(int n) {
      byte[] bytes = readBytes(n);
      return CodecUtil.toHexString(bytes, n * 2, 0);
   }
}
