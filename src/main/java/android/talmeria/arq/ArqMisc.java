/*
 * Sends small utility requests to the device through the inherited sendReceive: LED control,
 * setting the clock, reading information blocks and an echo. Each call builds a fresh
 * ArqTransceiver, writes its body and sends with a command pair: group 11 for all but the echo,
 * which uses 0 and 1. It maps the status word to 0 or a negative code, with -1 for a negative
 * transport result. getSystemMsg and setSystemMsg both read a reply laid out as a length byte then
 * that many bytes, copied into the caller's array from index 1.
 */
package android.talmeria.arq;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;

public class ArqMisc extends ArqServiceClient {
	public ArqMisc(Context context, ArqService2 arqConf) {
		super(context, arqConf);
	}
	
	/**
	 * 控制led灯状态，id取值1~4
	 */
	public int setLed(int id, int onOff) {
		ArqTransceiver transceiver = new ArqTransceiver();
		int ret = 0;
		// The id is range-checked, but onOff is sent as its low byte without any check.
		if (id < 1 || id > 4) {
			Log.e("ArqMisc.led", "Bad args: id = " + id);
			ret = -2;
		}
		else {
			transceiver.resetTimeout();
			transceiver.writeByte((byte) id);
			transceiver.writeByte((byte) onOff);
			ret = sendReceive((byte) 11, (byte) 2, transceiver);
			if (ret < 0) {
				Log.e("ArqMisc.led", "IO Error!");
				ret = -1;
			}
			else {
				short respond = transceiver.getStatusWord();
				if (respond == 0) {
					Log.i("ArqMisc.led", "led control success.");
					ret = 0;
				}
				else {
					Log.e("ArqMisc.led", "unknown error: respond = " + respond + "; ret = " + ret);
					ret = -3;
				}
			}
		}
		return ret;
	}
	
	public int setDate(String date) {
		int ret = 0;
		ArqTransceiver transceiver = new ArqTransceiver();
	
		// The date must be exactly 14 characters. It goes out as raw ASCII bytes with no length
		// prefix, and a null date throws before any request is sent.
		if (date.length() != 14) {
			Log.e("ArqMisc.setDate", "Bad Args: date = " + date);
			ret = -2;
		}
		else {
			transceiver.resetTimeout();		
			try {
				byte[] rawdate = date.getBytes("US-ASCII");
				transceiver.writeBytes(rawdate, rawdate.length);
			}
			catch (UnsupportedEncodingException e) {
				/* should never happen! */
				Log.e("ArqMisc.setDate", "Unsupported character set, bad args");
				ret = -2;
				return ret;
			}
			
			ret = sendReceive((byte) 11, (byte) 3, transceiver);
			if (ret < 0) {
				Log.e("ArqMisc.setDate", "IO Error!");
				ret = -1;
			}
			else {				
				short respond = transceiver.getStatusWord();
				if (respond == 0) {
					ret = 0;
				}else if (respond == 0xB01) {
					Log.e("ArqMisc.setDate", "Wrong date format.");
					ret = -3;
				}
				else {
					Log.e("ArqMisc.setDate", "unknown error: respond = " + respond);
					ret = -4;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * 读取系统信息，数据从allInfo[1]开始写入，返回数据长度
	 */ 
	public int getSystemMsg(int type, byte[] allInfo ) {
		byte[] plen = new byte[1];
		
		int len = 0;
		int ret = 0;
		ArqTransceiver transceiver = new ArqTransceiver();
		
		// The type must be at least 1; it is sent as one byte.
		if (allInfo == null || type < 1 ) {
			Log.e("ArqMisc.getSystemMsg", "Bad args: rbuf == null or index = " + type);
			ret = -2;
		}
		else {
			transceiver.resetTimeout();
			
			transceiver.writeByte((byte) type);
			
			ret = sendReceive((byte) 11, (byte) 8, transceiver);
			if (ret < 0) {
				Log.e("ArqMisc.getSystemMsg", "IO Error!");
				ret = -1;
			}
			else {				
				short respond = transceiver.getStatusWord();
				
				if (respond == 0) {
					ret = transceiver.readData(plen, 0, 1);
					if (ret == 1) {
						// Masking keeps the length unsigned: a length byte of 0x85 gives 133, not
						// -123. allInfo must hold len+1 bytes because copying starts at index 1.
						len = (0x000000FF & plen[0]);
						ret = transceiver.readData(allInfo, 1, len);
						if (ret == len)
							return len;
					}
				}
				// Reached when the status is nonzero or when the reply held fewer bytes than
				// announced; the latter case ends as -4.
				if (respond == 0xB04) {
					Log.e("ArqMisc.getSystemMsg", "parameter type error.");
					ret = -3;
				}
				else {
					Log.e("ArqMisc.getSystemMsg", "unknown error: respond = " + respond + "; ret = " + ret);
					ret = -4;
				}
			}			
		}			
		return ret;
	}
	

	/**
	 * 读取带长度前缀的数据，从allInfo[1]开始写入，返回数据长度
	 */
	public int setSystemMsg(byte[] allInfo) {
		int ret = 0;
		ArqTransceiver transceiver = new ArqTransceiver();
		
		
		transceiver.resetTimeout();
		
		// Sends an empty body and returns the announced length; the readData results are not
		// checked against it.
		ret = sendReceive((byte) 11, (byte) 11, transceiver);
		if (ret < 0) {
			Log.e("ArqMisc.setSystemMsg", "IO Error!");
			ret = -1;
		}
		else {
			short respond = transceiver.getStatusWord();
			
			if (respond == 0) {
				byte[] data = new byte[1];
				transceiver.readData(data, 0, 1);
				transceiver.readData(allInfo, 1, 0x000000FF&data[0]);
				ret = 0x000000FF&data[0];
			} else {
				Log.e("ArqMisc.setSystemMsg", "unknown error: respond = " + respond);
				ret = -2;
			}
		}
		
		return ret;
	}

	
	public int echoWithoutPermission(int timeoutms) {
		int ret = 0;
		ArqTransceiver transceiver = new ArqTransceiver();

		// Uses the caller's timeout instead of the default, and any non-negative transport result
		// counts as 0.
		transceiver.setTimeout(timeoutms);

		ret = sendReceive((byte) 0, (byte) 1, transceiver);		

		if (ret < 0) {
			Log.e("ArqMisc.echoWithOutPermission", "IO Error! ret = " + ret);
			ret = -1;
		}
		else
			ret = 0;

		return ret;
	}
}
