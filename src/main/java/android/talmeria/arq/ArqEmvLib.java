package android.talmeria.arq;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;

public class ArqEmvLib extends ArqServiceClient {
	private ArqReceiverListener session;

	// 构造函数
	public ArqEmvLib(Context con, ArqService2 ser, ArqReceiverListener ses) {
		super(con, ser);
		session = ses;
	}

	public void cancelTrans() {
		if (session == null)
			return;

		unregisterListener(session);
	}

	private void resetPinPad() {
		if (session != null) {
			registerListener(session, 0xE0);
		}
	}

	private void restoreDisplay() {
		if (session != null) {
			registerListener(session, 0xE0);
		}
	}

	public static enum TransRes implements Serializable {
		TRAN_OTHER, TRAN_ACCEPT
	}

	public static enum ConfirmRes implements Serializable {
		ESC, ENTER, BACKSPACE
	}

	public static enum AccountSelRes implements Serializable {
		CANCEL, Default, Savings, Cheque_Debit, Credit
	}

	public static enum IssReqRes implements Serializable {
		CANCEL, ACCEPT, DENIAL
	}

	// **********************************EMV.TRAN相关***********************************

	// ==================================startEmv======================================

	/**
	 * 交易开始
	 * 
	 * @param inparam
	 *            the parameter of this transaction
	 * @return {@code 0} if success</br>{@code -1} if Communication
	 *         failed</br>{@code -2} if Invalid argument</br>{@code -3},
	 *         {@code -4} if the device reported an error
	 */
	public int startEmv(EmvParam inparam) {
		int retVal = 0;
		byte[] outbuffer = new byte[1024];
		ArqTransceiver tranreq = new ArqTransceiver();

		if (inparam == null) {
			Log.e("startEmv", "Bad args: emvTrans == null.");
			return -2;
		}

		tranreq.writeBytes(outbuffer, inparam.outEmvParam(outbuffer, 0));
		// 调用EMV交易接口
		if (sendFrame((byte) 0xE0, (byte) 0x01, tranreq) < 0) {
			Log.e("startEmv", "IO Error!");
			return -1;
		}

		resetPinPad();

		// 获取命令字
		short respCode = tranreq.getStatusWord();

		if (respCode == (short) 0x0) {
			retVal = 0;
		} else if (respCode == (short) 0xE001) {
			retVal = -3;
		} else { // 其它错误
			retVal = -4;
		}

		return retVal;
	}

	// ================================stopEmv===============================
	/**
	 * 交易结束
	 * 
	 * @param cardType
	 *            the transaction mode
	 * @param result
	 *            the transaction result code
	 * @return {@code 0} if success</br>{@code -1} if Communication
	 *         failed</br>{@code -2} if Invalid argument</br>{@code -3} other
	 *         error
	 */
	public int stopEmv(EmvParam.TransMode cardType, TransRes result) {
		this.cancelTrans();
		ArqTransceiver tranreq = new ArqTransceiver();

		if ((cardType == null) || (result == null)) {
			Log.e("stopEmv", "Bad args: (cardType == null) || (result == null)");
			return -2;
		}

		// 设置交易结束所需参数
		tranreq.resetTimeout();

		tranreq.writeByte((byte) cardType.ordinal());
		tranreq.writeByte((byte) result.ordinal());

		int ret = sendReceive((byte) 0xE0, (byte) 0x02, tranreq);
		if (ret < 0) {
			Log.e("stopEmv", "IO Error!");
			return -1;
		}

		// 获取命令字
		short respCode = tranreq.getStatusWord();

		// 判断命令字
		if (respCode == (short) 0x0) {
			Log.e("stopEmv", "Stop emv Processing success.");
			return 0; // 调用交易结束成功
		} else // 其它错误
		{
			Log.e("stopEmv", "serious error: respond = " + respCode
					+ "; ret = " + ret);
			return -3;
		}
	}

	// ==================================getEmvData======================================
	/**
	 * get tag data from kernel 获取内核标签数据
	 * 
	 * @param numOfTag
	 *            the number of tags
	 * @param tagBuf
	 *            the buffer of tags
	 * @param tlvBuf
	 *            the buffer of tlv
	 * @param timeout
	 *            the timeout of the request
	 * @return
	 *         {@code >0} the length of tlvBuf</br>{@code -1} if Communication
	 *         failed</br>{@code -2} if Invalid argument</br>{@code -3} if no
	 *         data from the kernel</br>{@code -4} if serious error
	 */
	public int getEmvData(int numOfTag, int[] tagBuf, byte[] tlvBuf,
			int timeout) {
		int retval = -1;
		// 数据包头
		byte lenBuf[] = new byte[2];
		ArqTransceiver tranreq = new ArqTransceiver();

		if ((tagBuf != null) && (tagBuf.length < numOfTag)) {
			Log.e("getEmvData", "Bad args: tagBuf.length = " + tagBuf.length
					+ " numOfTag = " + numOfTag);
			return -2;
		}

		if (tlvBuf == null) {
			Log.e("getEmvData", "Bad args: tlvBuf = null");
			return -2;
		}

		if (tagBuf == null) {
			Log.e("getEmvData", "Warn: tagBuf == null, set numOfTag to 0");
			numOfTag = 0;
		}

		// 设置获取EMV数据所需参数
		tranreq.setTimeout(timeout);

		tranreq.writeByte((byte) numOfTag);// 标签个数

		for (int i = 0; i < numOfTag; i++) {
			tranreq.writeByte((byte) ((tagBuf[i] & 0xFF00) >> 8));
			tranreq.writeByte((byte) (tagBuf[i] & (0xFF)));
		}

		// ==============>>>>>>>调用获取EMV数据接口
		int ret = sendReceive((byte) 0xE0, (byte) 0x03, tranreq);
		if (ret < 0) {
			Log.e("getEmvData", "IO Error!");
			return -1;
		}

		// 获取命令字
		short respCode = tranreq.getStatusWord();

		// 判断命令字
		if (respCode == (short) 0x0) {
			// 获取数据长度
			ret = tranreq.readData(lenBuf, 0, lenBuf.length);
			if (ret == lenBuf.length) {
				// 计算消息长度
				int msgLen = (int) HexConverter.bcdToLong(lenBuf, 2);
				if (tlvBuf.length < msgLen) {
					Log.e("getEmvData", "Bad args: tlvBuf.length < msglen");
					return -2;
				}

				// 获取标签数据
				ret = tranreq.readData(tlvBuf, 2, msgLen);
				if (ret == msgLen) {
					retval = msgLen; // 获取标签数据成功
				}
			} else {
				Log.e("getEmvData", "Got 2-Bytes BCD failed.");
			}
		}

		if (respCode == (short) 0xE002) { // 获取EMV数据失败
			Log.i("getEmvData", "get emv data failed.");
			return -3;
		} else if (retval < 0) // 其它错误
		{
			Log.e("getEmvData", "serious error: respond = " + respCode
					+ "; ret = " + ret);
			return -4;
		} else {
			return retval;
		}
	}

	/**
	 * send response of the event of pin input notice
	 * 
	 * @param result
	 * @param PINKeyIndex
	 * @return {@code 0}: OK; {@code -1}: communication failed;
	 */
	public int respPinInputNotice(int result, int PINKeyIndex) {
		ArqTransceiver tranreq = new ArqTransceiver();
		int ret = -1;

		tranreq.writeShort((short) 0x0);
		tranreq.writeByte((byte) (result & 0xFF));
		tranreq.writeByte((byte) (PINKeyIndex & 0xFF));
		tranreq.writeByte((byte) (0x00));
		restoreDisplay();

		ret = sendFrame((byte) 0xe0, (byte) 11, tranreq);
		if (ret < 0) {
			Log.e("respPinInputNotice", "IO Error!");
			cancelTrans();
			return -1;
		} else {
			return 0; // OK
		}

	}

	/**
	 * send response of the event of pin input notice
	 * 
	 * @param PinInputRes
	 *            result
	 * @return {@value 0}: OK <br>
	 *         {@value -1}: communication failed;
	 */
	public int respPinInputNoticeWithPin(int PinInputRes, byte[] pin) {
		ArqTransceiver tranreq = new ArqTransceiver();
		int ret = -1;

		tranreq.writeShort((short) 0x0);
		tranreq.writeByte((byte) (0x80)); // 返回PIN
		tranreq.writeByte((byte) (PinInputRes & 0xFF)); // pin 键盘输入结果
		if (pin != null) {
			tranreq.writeByte((byte) (pin.length & 0xFF));
			tranreq.writeBytes(pin, pin.length);
		} else {
			tranreq.writeByte((byte) (0x00));
		}

		ret = sendFrame((byte) 0xe0, (byte) 11, tranreq);
		if (ret < 0) {
			Log.e("respPinInputNotice", "IO Error!");
			return -1;
		} else {
			restoreDisplay();
			return 0; // OK
		}

	}

	/**
	 * 密码键盘允许密码重新输入的次数
	 * 
	 * @return {@code 0}: OK; {@code -1}: communication failed;
	 */
	public int respNumOfPinNotice() {
		ArqTransceiver tranreq = new ArqTransceiver();
		int ret = -1;

		tranreq.writeShort((short) 0x0);

		ret = sendFrame((byte) 0xe0, (byte) 12, tranreq);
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
	public int respPinInputDoneNotice() {
		ArqTransceiver tranreq = new ArqTransceiver();
		int ret = -1;

		cancelTrans();

		tranreq.writeShort((short) 0x0);

		ret = sendFrame((byte) 0xe0, (byte) 13, tranreq);
		if (ret < 0) {
			Log.e("respPinInputDoneNotice", "IO Error!");
			return -1;
		} else {
			return 0; // OK
		}

	}

}
