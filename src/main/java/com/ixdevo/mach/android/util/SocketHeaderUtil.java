/*
 * Blocking scans of a socket's input, one byte at a time, for a fixed 4-byte marker.
 * waitForSequence looks for SEQUENCE_A; waitForHeader looks for the table getHeader returns for a
 * type. Both consume the bytes up to and including the marker, so the next read starts right after
 * it. Both return false at end of stream or on any exception, including a read timeout.
 * prefixEquals checks a packet's first four bytes against a header.
 */
package com.ixdevo.mach.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketHeaderUtil
{
  private static int[] SEQUENCE_A = { 38, 152, 20, 55 };
  private static final byte[] SEQUENCE_B = { 38, -104, 20, 55 };

  public static final byte[] HEADER_A = { -1, 0, 67, 33 };
  public static final byte[] HEADER_B = { -16, 0, 0, 32 };
  public static final byte[] HEADER_C = { -16, 0, 0, 112 };
  public static final byte[] HEADER_D = { -16, 0, 0, 48 };

  public static boolean waitForSequence(Socket socket)
  {
    boolean ret = true;
    int index = 0;
    InputStream in = null;
    try
    {
      in = socket.getInputStream();
      byte[] b = new byte[1];
      int len = 0;

      for (len = in.read(b); len == 1; len = in.read(b)) {
        // SEQUENCE_A holds ints from 0 to 255, so each byte is masked to unsigned before the
        // comparison. A mismatch restarts the match from the next byte.
        if (SEQUENCE_A[index] == (b[0] & 0xFF)) {
          index++;
          if (index >= SEQUENCE_A.length)
            return ret;
        } else {
          index = 0;
        }
      }
      ret = false;
    }
    catch (SocketTimeoutException e) {
      e.printStackTrace();
      ret = false;

      return ret;
    }
    catch (IOException e) {
      e.printStackTrace();
      ret = false;

      return ret;
    }
    catch (Exception e) {
      e.printStackTrace();
      ret = false;

      return ret;
    }

    return ret;
  }

  public static boolean waitForHeader(Socket socket, int type)
  {
    boolean ret = false;
    InputStream in = null;
    try {
      in = socket.getInputStream();
      byte[] b = new byte[1];
      int len = 0;

      // This byte is consumed even when the type has no header.
      len = in.read(b);

      byte[] header = getHeader(type);
      // Type 1 gives SEQUENCE_B and type 2 gives HEADER_A; any other type returns false.
      if (header != null) {
        int index = 0;

        for (; len == 1; len = in.read(b)) {
          b[0] = (byte)(b[0] & 0xFF);
          // The header tables hold signed bytes and are compared directly with the byte read.
          if (header[index] == b[0]) {
            index++;

            if (index >= header.length) {
              ret = true;
              break;
            }
          } else {
            index = 0;
          }
        }
      }
    }
    catch (SocketTimeoutException ignored)
    {
    }
    catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ret;
  }

  public static byte[] getHeader(int type) {
    switch (type) {
    case 1:
      return SEQUENCE_B;
    case 2:
      return HEADER_A;
    }

    return null;
  }

  /**
   * Both arrays need at least four bytes, or indexing throws; only those four are compared.
   */
  public static boolean prefixEquals(byte[] packet, byte[] standard) {
    boolean ret = false;

    for (int i = 0; i < 4; i++) {
      if (packet[i] != standard[i]) {
        return ret;
      }
    }
    ret = true;

    return ret;
  }
}
