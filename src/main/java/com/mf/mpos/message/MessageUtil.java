/*
 * Frame helpers: an XOR checksum over the first len bytes, and two-digit packed BCD, so 47 becomes
 * 0x47.
 */
package com.mf.mpos.message;

public class MessageUtil {

	   public static byte checksum(byte[] data, int len) {
	      byte lrc = 0;

	      for(int i = 0; i < len; ++i) {
	         lrc ^= data[i];
	      }

	      return lrc;
	   }

	   public static byte toBcd(int nbcdWorth0_99) {
	      return (byte)((nbcdWorth0_99 / 10 << 4) + nbcdWorth0_99 - nbcdWorth0_99 / 10 * 10 & 255);
	   }

}
