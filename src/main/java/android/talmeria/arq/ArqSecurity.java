/*
 * Sends three requests to the device through the inherited sendReceive, all in command group 6.
 * Sub-command 7 carries caller bytes, 8 carries a PIN entry request and 11 carries two GBK
 * strings. Each body starts with a command byte, then blocks written as a two-byte length and that
 * many bytes, with a zero length when the optional parameter block is absent. The return values
 * follow one scheme: -2 for bad arguments, -1 for a negative transport result, a nonzero
 * transceiver error code passed through and -3 for a nonzero status word. Otherwise the result is
 * a length or 0.
 */
package android.talmeria.arq;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class ArqSecurity extends ArqServiceClient {
	
	public ArqSecurity(Context context, ArqService2 arqConf) {
		super(context, arqConf);
	}
	
	public int calculateTrackMac(int cmd, byte[] macbuf, int maclen, byte[] parabuf, int paralen, byte[] recbuf) {
		int ret = 0;
		ArqTransceiver transceiver = new ArqTransceiver();

		// macbuf must hold at least maclen bytes and recbuf at least 8; either failure returns -2
		// before anything is sent.
		if (macbuf == null || macbuf.length < maclen) {
			if (macbuf == null)
				Log.e("ArqEncryption.trackCalculate", "Bad args: macbuf == null.");
			else
				Log.e("ArqEncryption.trackCalculate", "Bad args: macbuf.length = " + macbuf.length + " < maclen = " + maclen);
			ret = -2;
		}
		else if (recbuf == null || recbuf.length < 8) {
			if (recbuf == null)
				Log.e("ArqEncryption.trackCalculate", "Bad args: recbuf == null.");
			else
				Log.e("ArqEncryption.trackCalculate", "Bad args: recbuf.length = " + recbuf.length + " < 8");
			ret = -2;
		}
		else {
			transceiver.resetTimeout();
			
			/* cmd, (data LEN, data), (parabuf LEN, parabuf) */
			transceiver.writeByte((byte) cmd);
			// For maclen 16, the body starts with the cmd byte, a two-byte length of 16 and the
			// first 16 bytes of macbuf.
			transceiver.writeNumber(maclen, 2);
			transceiver.writeBytes(macbuf, maclen);
			
			if (parabuf != null && paralen > 0) {
				// A paralen beyond the end of parabuf is rejected with -2 even though the earlier
				// blocks are already written; the local transceiver is simply dropped.
				if (paralen > parabuf.length) {
					Log.e("ArqEncryption.trackCalculate", "Bad args: parabuf.length = " + parabuf.length + "; paralen = " + paralen);
					ret = -2;
					return ret;
				}
				transceiver.writeNumber(paralen, 2);
				transceiver.writeBytes(parabuf, paralen);
			}
			else
				transceiver.writeNumber(0, 2);
			
			ret = sendReceive((byte) 6, (byte) 7, transceiver);
			if (ret < 0) {
				Log.e("ArqEncryption.trackCalculate", "IO Error!");
				ret = -1;
			}
			else {
				ret = transceiver.getErrorCode();
				if (ret == 0) {
					short respond = transceiver.getStatusWord();

					if (respond == 0) {
						// On success the return value is the reply data length, and the reply is
						// copied into the start of recbuf. A reply longer than recbuf returns -2
						// with nothing copied.
						ret = transceiver.getDataLength();

						if ( recbuf == null || ret > recbuf.length) {
							Log.e("ArqEncryption.trackCalculate", "Bad args: recbuf == null || ret > recbuf.length");
							ret = -2;
						}
						else {
							transceiver.readData(recbuf, 0, ret);
						}
					}
					else {
						Log.e("ArqEncryption.trackCalculate", "unknown error: respond = " + respond + "; ret = " + ret);
						ret = -3;
					}
				}
			}
		}
		
		return ret;
	}

	public int pinInput(int cmd, PinInput_II magcReq, int paralen, byte[] parabuf, byte[] result) {
		int ret = 0;
		ArqTransceiver transceiver = new ArqTransceiver();
		
		if (magcReq == null) {
			Log.e("pinInput", "Bad args: result = " + magcReq);
			ret = -2;
		}
		else {
			// getTimeOutS() is multiplied by 1000, so 60 becomes 60000.
			transceiver.setTimeout( magcReq.getTimeOutS() * 1000);
						
			transceiver.writeByte((byte) cmd);
			
			byte[] config = new byte[128];
			// outParam writes the request into a 128-byte scratch array and returns how many of
			// those bytes to send.
			int configlen = magcReq.outParam(config, 0);
			transceiver.writeBytes(config, configlen);

			/* parabuf LEN, parabuf */
			if (parabuf != null && paralen > 0) {
				if (paralen > parabuf.length) {
					Log.e("pinInput", "Bad args: parabuf.length = " + parabuf.length + "; paralen = " + paralen);
					ret = -2;
					return ret;
				}
				transceiver.writeNumber(paralen, 2);
				transceiver.writeBytes(parabuf, paralen);
			}
			else {
				transceiver.writeNumber(0, 2);
			}

			ret = sendReceive((byte) 6, (byte) 8, transceiver);
			if (ret < 0) {
				Log.e("pinInput", "IO Error!");
				ret = -1;
			}
			else {
				ret = transceiver.getErrorCode();
				if (ret == 0) {
					short status = transceiver.getStatusWord();

					if (status == 0) {
						// Success returns 0, not a length. The reply must be exactly 8 bytes and
						// all 8 must land in result, which must hold at least 8. Anything else,
						// including a nonzero status, ends as -3.
						ret = transceiver.getDataLength();
						if (ret == 8) {
							ret = transceiver.readData(result, 0, 8);
							if (ret == 8)
								return 0;
						}
						else {
							Log.e("pinInput", "Frame data length = " + ret + " != 8");
						}
					}
					Log.e("pinInput", "serious error: respond = " + status + "; ret = " + ret);
					ret = -3;
				}
			}
		}

		return ret;
	}

	public int commTrackEncrypt(int cmd, String mobile, String cardPassword, byte[] parabuf, int paralen, byte[] recbuf) {
		int ret = 0;
		ArqTransceiver transceiver = new ArqTransceiver();

		// A null mobile returns -2 without logging.
		if (mobile == null) {
			ret = -2;
		}
		else if (recbuf == null || recbuf.length < 8) {
			if (recbuf == null) {
				Log.e("ArqEncryption.commTrackEncrypt", "Bad args: recbuf == null.");
			}
			else {
		 		Log.e("ArqEncryption.commTrackEncrypt", "Bad args: recbuf.length = " + recbuf.length + " < 8");
			}
			ret = -2;
		}
		else {
			transceiver.resetTimeout();
			
			/* cmd, (data LEN, data), (parabuf LEN, parabuf); data holds length-prefixed GBK strings */
			transceiver.writeByte((byte) cmd);
			
			ByteArrayOutputStream datastream = null;
			// The data block is a length byte plus the GBK bytes of mobile, then either a length
			// byte plus the GBK bytes of cardPassword or a single 0 byte when it is null. For
			// example, an 11-character ASCII mobile with no password gives 0x0B, 11 bytes and
			// 0x00, 13 bytes in all.
			try {
				datastream = new ByteArrayOutputStream();
				datastream.write((byte) mobile.getBytes("GBK").length);
				datastream.write(mobile.getBytes("GBK"));
				if (cardPassword != null) {
					datastream.write((byte) cardPassword.getBytes("GBK").length);
					datastream.write(cardPassword.getBytes("GBK"));
				} else {
					datastream.write((byte) 0);
				}
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// The whole data block is then framed with a two-byte length, 13 in the example above.
			transceiver.writeNumber(datastream.toByteArray().length, 2);
			transceiver.writeBytes(datastream.toByteArray(), datastream.toByteArray().length);
			
			if (parabuf != null && paralen > 0) {
				if (paralen > parabuf.length) {
					Log.e("ArqEncryption.commTrackEncrypt", "Bad args: parabuf.length = " + parabuf.length + "; paralen = " + paralen);
					ret = -2;
					return ret;
				}
				transceiver.writeNumber(paralen, 2);
				transceiver.writeBytes(parabuf, paralen);
			}
			else
				transceiver.writeNumber(0, 2);
			
			ret = sendReceive((byte) 6, (byte) 11, transceiver);
			if (ret < 0) {
				Log.e("ArqEncryption.commTrackEncrypt", "IO Error!");
				ret = -1;
			}
			else {
				ret = transceiver.getErrorCode();
				if (ret == 0) {
					short respond = transceiver.getStatusWord();

					if (respond == 0) {
						// Same success handling as calculateTrackMac: returns the reply length and
						// copies the reply into recbuf.
						ret = transceiver.getDataLength();

						if ( recbuf == null || ret > recbuf.length) {
							Log.e("ArqEncryption.commTrackEncrypt", "Bad args: recbuf == null || ret > recbuf.length");
							ret = -2;
						}
						else {
							transceiver.readData(recbuf, 0, ret);
						}
					}
					else {
						Log.e("ArqEncryption.commTrackEncrypt", "unknown error: respond = " + respond + "; ret = " + ret);
						ret = -3;
					}
				}
			}
		}
		
		return ret;
	}
}
