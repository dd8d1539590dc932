package android.talmeria.arq;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;

public class ArqInput extends ArqServiceClient {
	private ArqReceiverListener session;

	// 构造函数
	public ArqInput(Context con, ArqService2 ser) {
		super(con, ser);
	}

	/**
	 * 密码键盘允许密码重新输入的次数
	 * 
	 * @return {@code 0}: OK; {@code -1}: communication failed;
	 */
	public int respNumOfPinCount() {
		ArqTransceiver tranreq = new ArqTransceiver();
		int ret = -1;

		tranreq.writeShort((short) 0x0);

		ret = sendFrame((byte) 0xe3, (byte) 0x11, tranreq);
		if (ret < 0) {
			Log.e("respNumOfPinNotice", "IO Error!");
			return -1;
		} else {
			return 0; // OK
		}

	}

	/**
	 * 密码键盘取密码完成通知
	 * 
	 * @return {@code 0}: OK; {@code -1}: communication failed;
	 */
	public int respPinInputDone() {
		ArqTransceiver tranreq = new ArqTransceiver();
		int ret = -1;

		unregisterListener(session);

		tranreq.writeShort((short) 0x0);

		ret = sendFrame((byte) 0xe3, (byte) 0x12, tranreq);
		if (ret < 0) {
			Log.e("respPinInputDoneNotice", "IO Error!");
			return -1;
		} else {
			return 0; // OK
		}

	}

	public enum PinInputRes implements Serializable {
		/**
		 * Pin cancel
		 */
		PIN_CANCEL,
		/**
		 * Pin enter
		 */
		PIN_ENTER,
		/**
		 * Pin bypass
		 */
		PIN_BYPASS,
		PIN_TIMEOUT,
		PIN_KEY_NOT_SET,
		PIN_GET_FAIL,
		PIN_ENCRYPT_TIMES_EXCEED,
		PIN_ENCRYPT_KEY_FAIL,
		PIN_ENCRYPT_FAIL
	}

	/**
	 * Request pin input and read the pin cipher.
	 * 
	 * @param params
	 * @param pinOutData
	 *            The pin cipher.
	 * @return {@code 0} if pin cipher inputed. <br>
	 *         {@code -1} if IO error. <br>
	 *         {@code -2} if bad arguments.<br>
	 *         {@code -3} if other error.<br>
	 */

	public int pinInput(PinInput_II params, byte[] pinOutData) {
		ArqTransceiver transreq = new ArqTransceiver();
		int ret = -1;

		if (params == null) {
			Log.e("pinInput", "Bad args: result = " + params);
			return -2;
		}

		transreq.setTimeout(params.getTimeOutS() * 1000);

		byte[] outbuffer = new byte[128];
		transreq.writeBytes(outbuffer, params.outParam(outbuffer, 0));

		ret = sendReceive((byte) 0xe3, (byte) 0x03, transreq);
		if (ret < 0) {
			Log.e("pinInput", "IO Error!");
			return -1;
		} else {
			ret = transreq.getErrorCode();
			if (ret == 0) {
				// 获取命令字
				short respCode = transreq.getStatusWord();

				if (respCode == (short) 0x0) {
					ret = transreq.getDataLength();
					if (ret == 8) {
						ret = transreq.readData(pinOutData, 0, 8);
						if (ret == 8) {
							return 0;// Exit Normally
						}
					} else {
						Log.e("pinInput", "Frame data length = " + ret
								+ " != 8");
					}
				}
				// 其它错误
				Log.e("pinInput", "serious error: respond = " + respCode
						+ "; ret = " + ret);
				return -3;
			}
		}

		return ret;
	}
}
