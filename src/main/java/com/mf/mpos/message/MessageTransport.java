/*
 * Runs the request/reply exchange with the reader over one of three channels (classic Bluetooth,
 * audio or BLE), all held in static state. init chooses and initializes the channel, connect opens
 * it, and send builds a frame from an OutgoingMessage, writes it in exchange and gathers the reply
 * in receiveData. receiveData looks for the frame header, checks the BCD length and matches the
 * sequence byte against OutgoingMessage.sequence. Failures travel as negative TransportError
 * lengths inside MessageResponse, where getCommRet turns them into COMMRET values. Because
 * everything is static, all callers share one channel, one cancel flag and one sequence.
 */
package com.mf.mpos.message;

import android.content.Context;
import android.util.Log;

import com.mf.mpos.audio.AudioReceiver;
import com.mf.mpos.message.comm.AudioComm;
import com.mf.mpos.message.comm.BleComm;
import com.mf.mpos.message.comm.BluetoothComm;
import com.mf.mpos.message.comm.CommChannel;
import com.mf.mpos.pub.CommConfig;
import com.mf.mpos.pub.CommEnum.COMMRET;
import com.mf.mpos.pub.CommEnum.CONNECTMODE;
import com.mf.mpos.util.CodecUtil;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageTransport {
   static String logTag = "MessageComm";
   static CommChannel bluetoothComm = new BluetoothComm();
   static CommChannel audioComm = new AudioComm();
   static CommChannel bleComm = new BleComm();
   static CommChannel currentComm = bluetoothComm;
   static boolean initialized = false;
   static Context context = null;
   public static Context appContext = null;
   /**
    * receiveData checks this on every pass, and setting it ends the current wait with
    * USERCANCELERROR; connect and exchange clear it first.
    */
   public static boolean userCancelled = false;
   
   public static MessageResponse send(OutgoingMessage msg) {
      return send(msg, 5000);
   }

   public static MessageResponse send(OutgoingMessage msg, int timeoutMsec) {
      if(!isConnected()) {
         // -2 is SENDERROR's code, which toCommRet turns into CONNDISCONNECT.
         return new MessageResponse((byte[])null, -2);
      } else {
         // Both frames must fit in 2048 bytes; receiveData drops any reply whose announced length
         // is larger than recvBuf.
         byte[] sendbuf = new byte[2048];
         byte[] recvBuf = new byte[2048];
         int frameBytesLen = msg.buildFrame(sendbuf);
         int recvBytesLen = exchange(sendbuf, frameBytesLen, recvBuf, timeoutMsec);
         if(recvBytesLen == TransportError.DISCONNECTERROR.getCode()) {
            Log.w(logTag, "TRANSERROR.DISCONNECTERROR disconnectPos");
            CommConfig.disconnectDevice();
         }

         MessageResponse result = new MessageResponse(recvBuf, recvBytesLen);
         if(result.getCommRet() == COMMRET.CANCEL) {
            CommConfig.queryPinState();
         }

         return result;
      }
   }

   /**
    * Sends again only while the reply is TIMEOUT; with retry 3 the message goes out at most three
    * times, and a retry of zero or less returns null without sending anything.
    */
   public static MessageResponse sendWithRetry(OutgoingMessage msg, int timeoutMsec, int retry) {
      MessageResponse ret = null;

      do {
         if(retry <= 0) {
            return ret;
         }

         ret = send(msg, timeoutMsec);
         if(ret.getCommRet() != COMMRET.TIMEOUT) {
            return ret;
         }

         --retry;
         Log.w(logTag, "blue_comm_prc TIMEOUT trycount " + retry);
      } while(true);
   }

   public static void init(Context context, CONNECTMODE mode) {
      Log.w(logTag, "init " + context.toString() + " " + mode.name());
      // Changing the context or the mode destroys the current channel, which clears initialized so
      // that the block below initializes the channel again with the new context.
      if(MessageTransport.context != context) {
         destroy();
         MessageTransport.context = context;
      }

      if(MessageTransport.context != null) {
         appContext = MessageTransport.context.getApplicationContext();
      }

      if(getConnectMode() != mode) {
         destroy();
         if(mode == CONNECTMODE.BLUETOOTH) {
            currentComm = bluetoothComm;
         } else if(mode == CONNECTMODE.AUDIO) {
            currentComm = audioComm;
         } else {
            currentComm = bleComm;
         }
      }

      if(!initialized) {
         Log.w(logTag, "comm.init " + context.toString() + " " + mode.name());
         currentComm.init(context);
         initialized = true;
      }

   }

   public static CONNECTMODE getConnectMode() {
      // The mode is worked out from the channel's class and never stored, so it always matches
      // currentComm.
      return currentComm instanceof BleComm?CONNECTMODE.BLE:(currentComm instanceof AudioComm?CONNECTMODE.AUDIO:CONNECTMODE.BLUETOOTH);
   }

   public static void destroy() {
      Log.w(logTag, "destory " + getConnectMode().name());

      try {
         currentComm.destroy();
      } catch (Exception e) {
         e.printStackTrace();
      }

      initialized = false;
   }

   public static boolean isConnected() {
      return currentComm.isConnected();
   }

   public static boolean connect(String address) {
      userCancelled = false;
      return currentComm.connect(address);
   }

   public static void disconnect() {
      currentComm.disconnect();
   }

   /**
    * Reads one whole frame into recvBuf and returns its total length, or a negative TransportError
    * code. nbytesRecv records how far into the frame the reads have got, so a partial read just
    * carries on in the next pass. The timeout runs from the start of the call and does not restart
    * when bytes arrive.
    */
   public static int receiveData(int timeoutMsec, byte[] recvBuf) throws IOException {
      long dt = System.currentTimeMillis();
      int recvBytesLen = 0;
      int nbytesRecv = 0;

      while(true) {
         if(System.currentTimeMillis() - dt < (long)timeoutMsec && !userCancelled && currentComm.isConnected()) {
            try {
               if(currentComm.available() > 0) {
                  Log.w(logTag, "ReceiveData: available=" + currentComm.available());
                  // a frame starts with 'M' 'F'
                  if(nbytesRecv == 0 && currentComm.read(recvBuf, 0, 1) == 1) {
                     if(recvBuf[0] != 77) {
                        continue;
                     }

                     if(currentComm.read(recvBuf, 1, 1) != 1) {
                        continue;
                     }

                     if(recvBuf[1] != 70) {
                        continue;
                     }

                     // The header is found, and the length bytes are read next, possibly over
                     // several passes.
                     recvBytesLen = 0;
                     nbytesRecv = 2;
                  }

                  if(nbytesRecv >= 2 && nbytesRecv < 4) {
                     nbytesRecv += currentComm.read(recvBuf, nbytesRecv, 4 - nbytesRecv);
                     if(nbytesRecv == 4) {
                        // the two length bytes are BCD
                        if(!isBcd(recvBuf[2]) || !isBcd(recvBuf[3])) {
                           nbytesRecv = 0;
                           continue;
                        }

                        // BCD bytes print as their own decimal digits, so 0x01 0x23 gives 1*100 +
                        // 23 = 123; adding the 'M' 'F', the length, 0x02 and checksum bytes makes
                        // a 129-byte frame.
                        String lenStr = String.format("%02X", new Object[]{Integer.valueOf(recvBuf[2] & 255)});
                        String lenStr1 = String.format("%02X", new Object[]{Integer.valueOf(recvBuf[3] & 255)});
                        recvBytesLen = Integer.parseInt(lenStr) * 100 + Integer.parseInt(lenStr1) + 2 + 2 + 1 + 1;
                        if(recvBytesLen > recvBuf.length) {
                           Log.w(logTag, "ReceiveData: frame length " + recvBytesLen + " exceeds buffer " + recvBuf.length);
                           // An oversized length is treated as noise, and the search for 'M' 'F'
                           // starts again.
                           nbytesRecv = 0;
                           recvBytesLen = 0;
                           continue;
                        }
                     }
                  }

                  if(nbytesRecv < 4) {
                     continue;
                  }

                  // Asks only for the bytes still missing, so the start of a following frame is
                  // never pulled into this buffer.
                  nbytesRecv += currentComm.read(recvBuf, nbytesRecv, recvBytesLen - nbytesRecv);
                  if(nbytesRecv != recvBytesLen) {
                     continue;
                  }

                  // Byte 7 is the sequence; a reply carries the request's sequence plus one,
                  // wrapping from 127 to 0 as nextSequence does.
                  boolean isCheckSequenceOk = OutgoingMessage.sequence + 1 == recvBuf[7];
                  if(OutgoingMessage.sequence == 127 && recvBuf[7] == 0) {
                     isCheckSequenceOk = true;
                  }

                  // a frame that does not answer the last request carries a status byte
                  if(!isCheckSequenceOk) {
                     MessageResponse responsevo = new MessageResponse(recvBuf, nbytesRecv);
                     // readByte starts at offset 10, the first byte after the header and the
                     // status digits.
                     byte unstatus = responsevo.readByte();
                     if(CommConfig.currentReader != null) {
                        CommConfig.currentReader.onStatus(unstatus);
                     }

                     // Dropping this frame keeps the wait going for the real reply within the same
                     // timeout.
                     nbytesRecv = 0;

                     continue;
                  }
               } else {
                  Thread.sleep(10L);

                  continue;
               }
            } catch (Exception ex) {
               // Read failures are logged and tried again after 300 ms, until the timeout, a
               // cancel or a disconnect ends the loop.
               Log.e(logTag, "socket read fail." + ex.getMessage());

               try {
                  Thread.sleep(300L);
               } catch (InterruptedException ie) {
                  ie.printStackTrace();
               }

               continue;
            }
         } else if(userCancelled) {
            // Cancel is checked before disconnect and timeout, so it is reported even when the
            // time has also run out.
            recvBytesLen = TransportError.USERCANCELERROR.getCode();
         } else if(!currentComm.isConnected()) {
            recvBytesLen = TransportError.DISCONNECTERROR.getCode();
         } else {
            recvBytesLen = TransportError.RECVTIMEOUTERROR.getCode();
         }

         // A complete frame with a matching sequence gets here with recvBytesLen still holding the
         // full frame length.
         return recvBytesLen;
      }
   }

   private static boolean isBcd(byte b) {
      // Both nibbles must be 0-9: 0x25 passes and 0x2A fails.
      return (b >> 4 & 15) <= 9 && (b & 15) <= 9;
   }

   public static void setUserCancelled(boolean flag) {
      userCancelled = flag;
   }

   public static COMMRET toCommRet(int commRet) {
      // SENDERROR and DISCONNECTERROR both map to CONNDISCONNECT; any code with no case of its
      // own, OTHERERROR included, becomes OTHERERR.
      return commRet == TransportError.CONNECTERROR .getCode()?COMMRET.CONNFAIL:(commRet == TransportError.SENDERROR .getCode()?COMMRET.CONNDISCONNECT:(commRet == TransportError.RECVTIMEOUTERROR .getCode()?COMMRET.TIMEOUT:(commRet == TransportError.USERCANCELERROR .getCode()?COMMRET.CANCEL:(commRet == TransportError.DISCONNECTERROR .getCode()?COMMRET.CONNDISCONNECT:COMMRET.OTHERERR))));
   }

   public static int exchange(byte[] snd, int slen, byte[] rcvbuf, int timeout_msec) {
      int rlen = 0;
      setUserCancelled(false);

      try {
         currentComm.reset();
         long e = System.currentTimeMillis();
         int rs = currentComm.write(snd, 0, slen);
         // A short write is reported as SENDERROR without waiting for a reply.
         if(rs == slen) {
            DateFormat format = new SimpleDateFormat("HH:mm:ss");
            CodecUtil.logHex(logTag, "MFM60SEND(" + format.format(new Date()) + "):", snd, slen);
            rlen = receiveData(timeout_msec, rcvbuf);
            if(rlen > 0) {
               CodecUtil.logHex(logTag, "MFM60RECV(" + format.format(new Date()) + "):", rcvbuf, rlen);
            }

            long dt = System.currentTimeMillis() - e;
            // d is the combined rate in bytes per second: 20 sent and 30 received in 100 ms gives
            // 500; a 0 ms exchange gives 0 instead of dividing by zero.
            long d = dt > 0L ? (long)(slen + rlen) * 1000L / dt : 0L;
            String ss = String.format("t=%d sendlen=%d recvlen=%d  d= %d ", new Object[]{Long.valueOf(dt), Integer.valueOf(slen), Integer.valueOf(rlen), Long.valueOf(d)}) + " recvheaderdata=" + AudioReceiver.recvHeaderData;
            Log.w(logTag, ss);
         } else {
            rlen = TransportError.SENDERROR .getCode();
         }
      } catch (Exception ex) {
         ex.printStackTrace();
         // Any exception becomes OTHERERROR (-7), which getCommRet reports as OTHERERR.
         rlen = TransportError.OTHERERROR .getCode();
      }

      return rlen;
   }
   
   /**
    * Negative codes returned in place of a length, so that they can share MessageResponse's length
    * field.
    */
   enum TransportError {
	  CONNECTERROR(-1), SENDERROR(-2),
      RECVTIMEOUTERROR(-3), USERCANCELERROR(-4),
      DISCONNECTERROR(-5), OTHERERROR(-7);
	  private int _code = -7;
	  TransportError(int code) {
		  this._code = code;
	  }
	  public int getCode() {
		  return this._code;
	  }
   }
}
