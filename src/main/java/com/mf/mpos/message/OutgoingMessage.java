/*
 * Collects a request payload as a list of encoded parts; buildFrame then joins them and wraps them
 * in a frame with a new sequence number. The static sequence is shared with
 * MessageTransport.receiveData, which accepts only a reply numbered one past it, so every
 * buildFrame call moves the expected reply number on.
 */
package com.mf.mpos.message;

import com.mf.mpos.util.BufferUtil;
import com.mf.mpos.util.CodecUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class OutgoingMessage {
   private final String tag = "MessageSend";
   List<byte[]> buffers = new ArrayList();
   public int command;
   /**
    * -1 means not started yet; the first nextSequence call seeds a random value in 0-127, and
    * after that the number cycles up to 127 and back to 0.
    */
   public static int sequence = -1;

   public OutgoingMessage(int cmd) {
      this.command = cmd;
   }

   public void putString(String str) {
      byte[] bEncoded = BufferUtil.encodeString(str);
      this.addPart(bEncoded);
   }

   public void putShort(short vx) {
      // Big-endian: 0x1234 is stored as 0x12, 0x34.
      byte[] data = new byte[]{(byte)(vx >> 8 & 255), (byte)(vx & 255)};
      this.addPart(data);
   }

   public void putHexString(String str) {
      byte[] bEncoded = CodecUtil.hexStringToBytes(str);
      this.addPart(bEncoded);
   }

   public void putBytes(byte[] bytes) {
      if(bytes != null) {
         this.putBytes(bytes, bytes.length);
      } else {
         this.putBytes(bytes, 0);
      }

   }

   public void putBytes(byte[] bytes, int length) {
      byte[] data = CodecUtil.withLengthPrefix(bytes, length);
      this.addPart(data);
   }

   public void putByte(byte b) {
      byte[] data = new byte[]{b};
      this.addPart(data);
   }

   public void addPart(byte[] part) {
      // Stores the array itself, so later changes to it show up in the frame; addPartCopy stores a
      // copy of the first length bytes instead.
      this.buffers.add(part);
   }

   public void addPartCopy(byte[] part, int length) {
      byte[] out = new byte[length];
      CodecUtil.copyInto(out, part, length);
      this.buffers.add(out);
   }

   public static void nextSequence() {
      if(sequence == -1) {
         Random r = new Random();
         sequence = r.nextInt() & 127;
      }

      if(sequence == 127) {
         sequence = 0;
      } else {
         ++sequence;
      }

   }

   // Frame: 'M' 'F', BCD length, '/', command, sequence, payload, 0x02, XOR checksum
   public int buildFrame(byte[] dataBuffer) {
      int destOffset = 0;
      byte[] data = BufferUtil.concat(this.buffers);
      int dataLen = data.length;
      dataBuffer[destOffset++] = 77;
      dataBuffer[destOffset++] = 70;
      // The length counts '/', the two command bytes, the sequence byte and the payload: a 10-byte
      // payload gives 14, sent as 0x00 0x14, in a 20-byte frame overall.
      dataBuffer[destOffset++] = MessageUtil.toBcd((dataLen + 4) / 100 & 255);
      dataBuffer[destOffset++] = MessageUtil.toBcd((dataLen + 4) % 100 & 255);
      dataBuffer[destOffset++] = 47;
      dataBuffer[destOffset++] = (byte)(this.command / 256 & 255);
      dataBuffer[destOffset++] = (byte)(this.command % 256 & 255);
      // Each build uses up a sequence number, so building the same message again gives a new
      // sequence.
      nextSequence();
      dataBuffer[destOffset++] = (byte)sequence;
      if(data != null) {
         for(int i = 0; i < dataLen; ++i) {
            dataBuffer[destOffset++] = data[i];
         }
      }

      dataBuffer[destOffset++] = 2;
      byte[] subbuf = new byte[destOffset - 2];
      int n = 0;

      // The checksum covers everything after 'M' 'F', up to and including the 0x02 byte.
      for(int i = 2; i < destOffset; ++i) {
         subbuf[n++] = dataBuffer[i];
      }

      dataBuffer[destOffset++] = MessageUtil.checksum(subbuf, n);
      return destOffset;
   }
}
