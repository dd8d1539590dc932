/*
 * Builds byte frames in which the four header bytes come first and a one-byte checksum comes last;
 * every checksum is the wrapping sum of the bytes between them. The constructor sets defaults, and
 * setFields or setPayload replace them; their AndChecksum variants also store checksumFull or
 * checksumShort. toShortFrame and toUnsignedFrame emit that stored value, so the matching setter
 * must run after any other builder, since each builder overwrites checksum. Fixed command frames
 * use no fields, and static helpers parse hex, pad strings and test GB2312 encodability.
 */
package com.ixdevo.mach.android.util.font;

import com.ixdevo.mach.android.util.XteaCipher;

import java.nio.charset.Charset;
import java.util.Arrays;

public class Packet
{
  private static final int[] crcTable = { 0, 4129, 8258, 12387, 16516, 20645, 24774, 28903, 33032, 37161, 41290, 45419, 49548, 53677, 57806, 61935 };
  public byte address;
  public byte checksum;
  /**
   * Only compared with 10: code 10 gives mode 0 and keyLength 16, and any other value gives mode 1
   * and keyLength 12.
   */
  public int code;
  public byte[] data;
  public byte flag;
  public byte[] header;
  public byte keyLength;
  public byte reserved1;
  public byte reserved2;
  public byte status;
  public byte subStatus;
  public byte tagLength;
  /**
   * The constructor fixes key1, key2 and key3 at 2, 2 and 4 bytes. The setters copy into these
   * arrays, so a longer argument throws ArrayIndexOutOfBoundsException and a shorter one leaves
   * the tail unchanged.
   */
  public byte[] key1;
  public byte[] key2;
  public byte[] key3;
  /**
   * The checksum methods and field-based frames include this value; buildFrameWithData and
   * buildModeCmd write the same 47 as a literal.
   */
  public byte fixedCode = 47;

  public byte mode = 0;

  public Packet()
  {
    // Placed first in every frame and left out of every checksum.
    byte[] headerBytes = { 68, 81, 71, 68 };
    this.status = 9;
    this.subStatus = 9;
    this.reserved1 = 2;
    this.reserved2 = 5;
    this.code = 10;

    int i = 0;
    this.header = new byte[4];
    for (i = 0; i < this.header.length; i++)
    {
      this.header[i] = headerBytes[i];
    }
    this.tagLength = 8;
    this.keyLength = 16;
    this.key1 = new byte[2];
    this.key2 = new byte[2];
    // data stays null here, so a setter that fills data must run before any checksum or
    // field-based frame.
    this.key2[1] = 5;
    this.key3 = new byte[4];
  }

  /**
   * Copies every field except header without touching checksum; mode and keyLength are derived
   * from code. data is copied into a new array, so later changes to the argument do not reach the
   * packet.
   */
  public void setFields(int code, byte address, byte[] key1, byte flag, byte[] key2, byte[] key3, byte tagLength, byte status, byte subStatus, byte reserved1, byte reserved2, byte[] data)
  {
    this.code = code;
    if (this.code == 10)
    {
        this.mode = 0;
        this.keyLength = 16;
    }
    else
    {
        this.mode = 1;
        this.keyLength = 12;
    }
    this.address = address;
    int i = 0;
    for (byte value : key1)
    {
      this.key1[i] = value;
      i++;
    }
    this.flag = flag;
    i = 0;
    for (byte value : key2)
    {
      this.key2[i] = value;
      i++;
    }
    i = 0;
    for (byte value : key3)
    {
      this.key3[i] = value;
      i++;
    }
    this.tagLength = tagLength;
    this.status = status;
    this.subStatus = subStatus;
    this.reserved1 = reserved1;
    this.reserved2 = reserved2;

    i = 0;
    this.data = new byte[data.length];
    for (byte value : data)
    {
      this.data[i] = value;
      i++;
    }
  }

  /**
   * Same as setFields, then stores checksumFull so that toShortFrame can follow.
   */
  public void setFieldsAndChecksum(int code, byte address, byte[] key1, byte flag, byte[] key2, byte[] key3, byte tagLength, byte status, byte subStatus, byte reserved1, byte reserved2, byte[] data)
  {
    this.code = code;
    if (this.code == 10)
    {
        this.mode = 0;
        this.keyLength = 16;
    }
    else
    {
        this.mode = 1;
        this.keyLength = 12;
    }
    this.address = address;
    int i = 0;
    for (byte value : key1)
    {
      this.key1[i] = value;
      i++;
    }
    this.flag = flag;
    i = 0;
    for (byte value : key2)
    {
      this.key2[i] = value;
      i++;
    }
    i = 0;
    for (byte value : key3)
    {
      this.key3[i] = value;
      i++;
    }
    this.tagLength = tagLength;
    this.status = status;
    this.subStatus = subStatus;
    this.reserved1 = reserved1;
    this.reserved2 = reserved2;

    i = 0;
    this.data = new byte[data.length];
    for (byte value : data)
    {
      this.data[i] = value;
      i++;
    }
    checksumFull();
  }

  /**
   * Replaces only address, key1 and data; mode, flag and every other field keep their previous
   * values.
   */
  public void setPayload(byte address, byte[] key1, byte[] data)
  {
    this.address = address;
    int i = 0;
    for (byte value : key1)
    {
      this.key1[i] = value;
      i++;
    }

    this.data = new byte[data.length];
    i = 0;
    for (byte value : data)
    {
      this.data[i] = value;
      i++;
    }
  }

  public void setPayloadAndChecksum(byte address, byte[] key1, byte[] data)
  {
    this.address = address;
    int i = 0;
    for (byte value : key1)
    {
      this.key1[i] = value;
      i++;
    }

    this.data = new byte[data.length];
    i = 0;
    for (byte value : data)
    {
      this.data[i] = value;
      i++;
    }
    // Stores the value that toUnsignedFrame later emits.
    checksumShort();
  }

  /**
   * Sums mode, fixedCode, address, key1 and data, matching the bytes that toUnsignedFrame writes
   * after the header. Example: mode 0, address 1, key1 {0,0} and data {3} give 47+1+3 = 51.
   */
  public byte checksumShort()
  {
    byte sum = 0;
    for (byte value : this.data)
    {
        sum += value;
    }
    this.checksum = 0;
    this.checksum = (byte)(this.mode + this.fixedCode + this.address + this.key1[0] + this.key1[1] + sum);
    return this.checksum;
  }

  /**
   * Adds flag, key2, key3 and the six single-byte fields to the short sum, which covers exactly
   * what toShortFrame writes after the header. The int total is cast back, so it wraps modulo 256.
   */
  public byte checksumFull()
  {
    byte sum = 0;
    for (byte value : this.data)
    {
        sum += value;
    }

    this.checksum = 0;
      this.checksum = (byte)(this.mode + this.fixedCode + this.address + this.key1[0] + this.key1[1] + 
              this.flag + this.key2[0] + this.key2[1] + this.key3[0] + this.key3[1] + this.key3[2] + this.key3[3] + 
              this.tagLength + this.keyLength + this.status + this.subStatus + this.reserved1 + this.reserved2 + sum);
    return this.checksum;
  }

  /**
   * Returns null unless signature has 16 bytes. The frame holds 4 header bytes, 18 field bytes
   * from mode to reserved2, data, the signature and the checksum, which is data.length + 39 in
   * all; for example, 10 data bytes give 49.
   */
  public byte[] buildSignedFrame(byte[] signature)
  {
    byte[] frame = null;

    if ((signature != null) && (signature.length == 16)) {
      frame = new byte[this.data.length + 22 + 16 + 1];
      int j = 0;
      for (int n = 0; n < this.header.length; n++)
      {
        frame[j] = this.header[n];
        j++;
      }
      frame[j] = this.mode; j++;
      frame[j] = this.fixedCode; j++;
      frame[j] = this.address; j++;
      for (int n = 0; n < this.key1.length; n++) {
        frame[j] = this.key1[n];
        j++;
      }
      frame[j] = this.flag; j++;

      for (int n = 0; n < this.key2.length; n++) {
        frame[j] = this.key2[n];
        j++;
      }
      for (int n = 0; n < this.key3.length; n++) {
        frame[j] = this.key3[n];
        j++;
      }

      frame[j] = this.tagLength; j++;
      frame[j] = this.keyLength; j++;
      frame[j] = this.status; j++;
      frame[j] = this.subStatus; j++;
      frame[j] = this.reserved1; j++;
      frame[j] = this.reserved2; j++;
      for (int n = 0; n < this.data.length; n++)
      {
        frame[j] = this.data[n];
        j++;
      }
      for (int n = 0; n < signature.length; n++) {
        frame[j] = signature[n];
        j++;
      }
      // checksum covers everything after the header
      this.checksum = 0;
      // The loop stops before the last slot because that slot receives the checksum; += on a byte
      // wraps at each step.
      for (int n = 4; n < frame.length - 1; n++) {
        this.checksum += frame[n];
      }
      frame[j] = this.checksum;
    }
    return frame;
  }

  public byte[] toShortFrame()
  {
    // 22 fixed bytes plus data plus checksum. Since every builder overwrites checksum, run
    // checksumFull or setFieldsAndChecksum after them and before this.
    byte[] frame = new byte[this.data.length + 23];
    int j = 0;
    for (int n = 0; n < this.header.length; n++)
    {
      frame[j] = this.header[n];
      j++;
    }
    frame[j] = this.mode; j++;
    frame[j] = this.fixedCode; j++;
    frame[j] = this.address; j++;
    for (int k = 0; k < this.key1.length; k++) {
      frame[j] = this.key1[k];
      j++;
    }
    frame[j] = this.flag; j++;

    for (int k = 0; k < this.key2.length; k++) {
      frame[j] = this.key2[k];
      j++;
    }
    for (int k = 0; k < this.key3.length; k++) {
      frame[j] = this.key3[k];
      j++;
    }

    frame[j] = this.tagLength; j++;
    frame[j] = this.keyLength; j++;
    frame[j] = this.status; j++;
    frame[j] = this.subStatus; j++;
    frame[j] = this.reserved1; j++;
    frame[j] = this.reserved2; j++;
    for (int k = 0; k < this.data.length; k++)
    {
      frame[j] = this.data[k];
      j++;
    }
    // uses the checksum computed by checksumFull()
    frame[j] = this.checksum;
    return frame;
  }

  /**
   * Returns null unless signature has 16 bytes. Otherwise it writes the 9 bytes up to key1, then
   * data, signature and checksum, data.length + 26 in all, and leaves out flag through reserved2.
   */
  public byte[] buildLongFrame(byte[] signature)
  {
    byte[] frame = null;
    if ((signature != null) && (signature.length == 16)) {
      frame = new byte[this.data.length + 10 + 16];
      int j = 0;
      for (int i = 0; i < this.header.length; i++)
      {
        frame[j] = this.header[i];
        j++;
      }
      frame[j] = this.mode; j++;
      frame[j] = this.fixedCode; j++;
      frame[j] = this.address; j++;
      for (int i = 0; i < this.key1.length; i++) {
        frame[j] = this.key1[i];
        j++;
      }
      for (int i = 0; i < this.data.length; i++) {
        frame[j] = this.data[i];
        j++;
      }
      for (int i = 0; i < signature.length; i++) {
        frame[j] = signature[i];
        j++;
      }
      this.checksum = 0;
      for (int n = 4; n < frame.length - 1; n++) {
        this.checksum += frame[n];
      }
      frame[j] = this.checksum;
    }
    return frame;
  }

  public byte[] toUnsignedFrame()
  {
    // Same prefix as buildLongFrame without a signature, data.length + 10 bytes.
    // setPayloadAndChecksum or checksumShort must run after any other builder so that the last
    // byte matches.
    byte[] frame = new byte[this.data.length + 10];
    int j = 0;
    for (int m = 0; m < this.header.length; m++)
    {
      frame[j] = this.header[m];
      j++;
    }
    frame[j] = this.mode; j++;
    frame[j] = this.fixedCode; j++;
    frame[j] = this.address; j++;
    for (int k = 0; k < this.key1.length; k++) {
      frame[j] = this.key1[k];
      j++;
    }
    for (int m = 0; m < this.data.length; m++) {
      frame[j] = this.data[m];
      j++;
    }
    // uses the checksum computed by checksumShort()
    frame[j] = this.checksum;
    return frame;
  }

  public byte[] buildCmd3F00()
  {
    byte[] frame = new byte[8];
    int j = 0;
    for (int n = 0; n < this.header.length; n++)
    {
      frame[j] = this.header[n];
      j++;
    }
    frame[j] = -1; j++;
    frame[j] = 63; j++;
    frame[j] = 0; j++;
    // -1 + 63 + 0 = 62, the sum of the three command bytes.
    this.checksum = 62;
    frame[j] = this.checksum;
    return frame;
  }

  public byte[] buildTextCmd(String text)
  {
    byte[] frame = new byte[24];
    int n = 0;
    for (int k = 0; k < this.header.length; k++)
    {
      frame[n] = this.header[k];
      n++;
    }
    frame[n] = -1; n++;
    frame[n] = 63; n++;
    frame[n] = 1; n++;

    for (int k = 0; k < 16; k++) {
      frame[n] = (byte) text.charAt(k);
      n++;
    }
    // 63 is the sum of the three command bytes (-1 + 63 + 1)
    this.checksum = 63;
    // Indices 7 to 22 are exactly the 16 text bytes. The text must have at least 16 characters, or
    // charAt throws; each character is cast to its low 8 bits.
    for (int k = 7; k < 23; k++) {
      this.checksum = (byte)(this.checksum + frame[k]);
    }
    frame[n] = this.checksum;
    return frame;
  }

  /**
   * Decodes hex and encrypts it with XteaCipher.xteaEncrypt, passing the bytes of a fixed hex
   * string as the first argument. The frame has room for 16 result bytes: a shorter result leaves
   * zeros and a longer one throws ArrayIndexOutOfBoundsException.
   */
  public byte[] buildEncryptedCmd(String hex)
  {
    byte[] frame = new byte[24];
    int n = 0;
    for (int k = 0; k < this.header.length; k++)
    {
      frame[n] = this.header[k];
      n++;
    }
    frame[n] = -1; n++;
    frame[n] = 127; n++;
    frame[n] = 0; n++;

    byte[] plain = hexToBytes(hex);
    byte[] encrypted = XteaCipher.xteaEncrypt(hexToBytes("aaaaaaaabbbbbbbbccccccccdddddddd"), plain);

    for (int k = 0; k < encrypted.length; k++) {
      frame[n] = encrypted[k];
      n++;
    }
    // 126 is the sum of the three command bytes (-1 + 127 + 0)
    this.checksum = 126;
    for (int k = 7; k < 23; k++) {
      this.checksum = ((byte)(this.checksum + frame[k]));
    }
    frame[n] = this.checksum;
    return frame;
  }

  public byte[] buildCmd4FFF()
  {
    byte[] frame = new byte[8];
    int j = 0;
    for (int n = 0; n < this.header.length; n++)
    {
      frame[j] = this.header[n];
      j++;
    }
    frame[j] = -1; j++;
    frame[j] = 79; j++;
    frame[j] = -1; j++;
    // -1 + 79 - 1 = 77, the sum of the three command bytes.
    this.checksum = 77;
    frame[j] = this.checksum;
    return frame;
  }

  public byte[] buildCmd5FFF()
  {
    byte[] frame = new byte[8];
    int j = 0;
    for (int n = 0; n < this.header.length; n++)
    {
      frame[j] = this.header[n];
      j++;
    }
    frame[j] = -1; j++;
    frame[j] = 95; j++;
    frame[j] = -1; j++;
    // -1 + 95 - 1 = 93.
    this.checksum = 93;
    frame[j] = this.checksum;
    return frame;
  }

  public byte[] buildCmd5FFE()
  {
    byte[] frame = new byte[8];
    int j = 0;
    for (int n = 0; n < this.header.length; n++)
    {
      frame[j] = this.header[n];
      j++;
    }
    frame[j] = -1; j++;
    frame[j] = 95; j++;
    frame[j] = -2; j++;
    // Only the third byte differs from buildCmd5FFF, so the checksum is -1 + 95 - 2 = 92.
    this.checksum = 92;
    frame[j] = this.checksum;
    return frame;
  }

  public byte[] buildCmd5FFD()
  {
    byte[] frame = new byte[8];
    int j = 0;
    for (int n = 0; n < this.header.length; n++)
    {
      frame[j] = this.header[n];
      j++;
    }
    frame[j] = -1; j++;
    frame[j] = 95; j++;
    frame[j] = -3; j++;
    // -1 + 95 - 3 = 91.
    this.checksum = 91;
    frame[j] = this.checksum;
    return frame;
  }

  /**
   * Returns null unless payload has 16 bytes. The 10-byte prefix uses the same mode rule as
   * setFields and literal 0, 17, -1 after the address, and reads no field apart from header.
   */
  public byte[] buildFrameWithData(int code, byte address, byte[] payload)
  {
    byte[] frame = null;

    if ((payload != null) && (payload.length == 16)) {
      frame = new byte[27];
      int m = 0;
      for (int k = 0; k < this.header.length; k++)
      {
        frame[m] = this.header[k];
        m++;
      }
      frame[m] = code == 10 ? (byte) 0 : (byte) 1; m++;
      frame[m] = 47; m++;
      frame[m] = address; m++;
      frame[m] = 0; m++;
      frame[m] = 17; m++;
      frame[m] = -1; m++;

      for (int i = 0; i < payload.length; i++) {
        frame[m] = payload[i];
        m++;
      }
      this.checksum = 0;
      for (int i = 4; i < frame.length - 1; i++) {
        this.checksum += frame[i];
      }
      frame[m] = this.checksum;
    }
    return frame;
  }

  public byte[] buildModeCmd(int code, byte address)
  {
    byte[] frame = new byte[11];
    int j = 0;
    for (int m = 0; m < this.header.length; m++)
    {
      frame[j] = this.header[m];
      j++;
    }
    int n;
    if (code == 10) {
      n = 0;
    }
    else {
        n = 1;
    }

    frame[j] = ((byte)n); j++;
    frame[j] = 47; j++;
    frame[j] = address; j++;
    frame[j] = 0; j++;
    frame[j] = 1; j++;
    frame[j] = -1; j++;
    // Sum of the six bytes after the header; for code 10 and address 3 it is 0+47+3+0+1-1 = 50.
    this.checksum = (byte)(n + 47 + address + 0 + 1 + -1);
    frame[j] = this.checksum;
    return frame;
  }

  /**
   * Any character outside 0-9 and A-F gives -1, because indexOf finds nothing.
   */
  private static byte hexDigit(char digit)
  {
    return (byte)"0123456789ABCDEF".indexOf(digit);
  }

  /**
   * Parses pairs of digits, high nibble first, in either case: "1f" gives {31}. An odd final
   * character is ignored.
   */
  public static byte[] hexToBytes(String hex)
  {
    hex = hex.toUpperCase();
    byte[] bytes = new byte[hex.length() / 2];
    char[] chars = hex.toCharArray();
    for (int i = 0; i < hex.length() / 2; i++) {
      bytes[i] = ((byte)(hexDigit(chars[(i * 2)]) << 4 | hexDigit(chars[(i * 2 + 1)])));
    }
    return bytes;
  }

  /**
   * Returns false, after printing the stack trace, if the GB2312 charset lookup throws.
   */
  public static boolean isGb2312Encodable(String text)
  {
    try
    {
      return Charset.forName("GB2312").newEncoder().canEncode(text);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Prepends width '0' characters, keeps the rightmost width characters and upper-cases them:
   * padLeft("a3", 4) gives "00A3" and padLeft("12345", 3) gives "345".
   */
  public static String padLeft(String value, int width)
  {
    byte[] zeros = new byte[width];
    Arrays.fill(zeros, (byte)48);
    value = new String(zeros) + value;
    return value.substring(value.length() - width, value.length()).toUpperCase();
  }

}
