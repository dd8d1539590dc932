/*
 * Builds request payloads for the reader's commands and runs them through one CorresponseUtil.
 * Most methods call sendRequest with a command code and timeout level. A result of 0 means
 * success, and any reply is then taken from the static CorresponseUtil.lastResponse rather than
 * from the call's return value. Any other result goes through toException, which turns byte 2 of
 * lastResponse into an MPOSException. The polling methods use a fresh ReportController on each
 * call and read byte 2 of lastResponse when the report succeeds.
 */
package com.dralero.mpos.bluetooth;

import com.dralero.mpos.command.CommandCodes;
import com.dralero.mpos.command.CorresponseUtil;
import com.dralero.mpos.command.ReportController;
import com.dralero.mpos.exception.MPOSException;
import com.dralero.mpos.util.ConvertUtil;
import com.dralero.mpos.util.HexUtil;
import com.dralero.mpos.util.Logger;

public class ReaderCommands {

	private CorresponseUtil util = new CorresponseUtil();

	/**
	 * 发送交易请求包 (0x07)。
	 * 
	 * @param interval
	 *            4字节
	 * @param workModeByte
	 *            工作模式 (1字节)
	 * @param bankType
	 *            交易类型 (10字节)，为空时使用默认值
	 * @param amount
	 *            交易金额 (12位)
	 * @throws MPOSException
	 *             MPOSException
	 */
	public boolean sendTransactionData(byte[] interval, int workModeByte,
			byte[] bankType, String amount) throws MPOSException {
		// Checks run before anything is sent, so a bad amount or a bank type of a length other
		// than 10 never reaches the reader. A null bankType is allowed and is filled with a
		// default below.
		if (amount.length() != 12) {
			throw new MPOSException((byte) 0x04, "非法数据：金额长度必须为12");
		}
		if (bankType != null) {
			if (bankType.length != 10) {
				throw new MPOSException((byte) 0x04, "非法数据：交易类型长度必须为10");
			}
		}

		// Layout: byte 0 is the command byte 0x07, bytes 1-4 are interval, byte 5 is zero, byte 6
		// is the work mode, bytes 7-16 are the bank type and bytes 17-22 are the amount. Bytes
		// 23-25 are zero and byte 26 is set to 1. interval must hold at least 4 bytes.
		byte[] request = new byte[27];
		request[0] = (byte) 0x07;
		// 设置 interval 区间
		System.arraycopy(interval, 0, request, 1, 4);
		request[5] = (byte) 0x00;
		request[6] = (byte) workModeByte;
		if (bankType == null) {
			// The default bank type is a 0x00 byte followed by nine spaces.
			bankType = new byte[10];
			bankType[0] = 0x00;
			for (int i = 1; i < bankType.length; i++) {
				bankType[i] = (byte) ' ';
			}
		}
		System.arraycopy(bankType, 0, request, 7, bankType.length);
		// The 12-character amount is converted by HexUtil.hexToBytes and placed from byte 17. Six
		// bytes fill exactly up to the fixed bytes at 23.
		byte[] amountbuf = HexUtil.hexToBytes(amount);
		System.arraycopy(amountbuf, 0, request, 17, amountbuf.length);
		request[23] = (byte) 0x00;
		request[24] = (byte) 0x00;
		request[25] = (byte) 0x00;
		request[26] = (byte) 0x01;
		int sendCommand = util
				.sendRequest(CommandCodes.cmdG3S4, request, 0, CorresponseUtil.TimeoutLevel.SHORT);
		if (sendCommand == 0) {
			return true;
		} else {
			throw toException(CorresponseUtil.lastResponse);
		}

	}

	/**
	 * 查询状态字节。
	 * 
	 * @param interval
	 * @return 状态字节，失败时为 -1
	 */
	public int queryByte(int interval) {
		boolean sendStatus = false;
		int status = -1;

		ReportController controller = new ReportController(util);
		sendStatus = controller.report(CommandCodes.cmdG3S2, interval);
		if (sendStatus) {
			byte[] status2 = CorresponseUtil.lastResponse;
			// The mask keeps the byte in 0-255, so a reply byte of 0xFF comes back as 255, and -1
			// means only that the report failed.
			status = (0x000000FF & status2[2]);
		}
		return status;
	}

	/**
	 * 读取返回数据。
	 * 
	 * @throws MPOSException
	 *             MPOSException
	 */
	public byte[] readData() throws MPOSException {
		int sendCommand = util.sendRequest(CommandCodes.cmdG3S5, null, 0,
				CorresponseUtil.TimeoutLevel.SHORT);
		if (sendCommand == 0) {
			return CorresponseUtil.lastResponse;
		} else {
			throw toException(CorresponseUtil.lastResponse);
		}

	}

	public byte[] readInfo() throws Exception {
		int sendCommand = util.sendRequest(CommandCodes.cmdG5S15, null, 0,
				CorresponseUtil.TimeoutLevel.MIDDLE);
		if (sendCommand == 0) {
			return CorresponseUtil.lastResponse;
		} else {
			throw toException(CorresponseUtil.lastResponse);
		}
	}

	/**
	 * @param bankPwd
	 *            8byte
	 * @param pwdType
	 * @param minlen
	 *            pin最小长度 大于等于4
	 * @param maxlen
	 *            pin最大长度 小于等于12
	 * @param bankType
	 *            交易类型 (10字节)
	 * @param amount
	 *            金额 (6字节)
	 * @param field55
	 * @param cardnoTrack2
	 * @return
	 * @throws Exception
	 */
	public boolean sendPinRequest(byte[] bankPwd, int pwdType, int minlen,
			int maxlen, byte[] bankType, byte[] amount, byte field55,
			byte[] cardnoTrack2) throws Exception {
		// Accepted values satisfy 4 <= minlen <= maxlen <= 12. For example, 4 and 6 pass, while 6
		// and 4, or 3 and 6, are rejected.
		if (maxlen > 12 || minlen < 4 || maxlen < minlen) {
			throw new MPOSException((byte) 0x04, "非法数据：pin允许输入个数的参数有误");
		}
		if (bankType.length != 10) {
			throw new MPOSException((byte) 0x04, "非法数据：交易类型长度必须为10");
		}
		if (amount.length != 6) {
			throw new MPOSException((byte) 0x04, "非法数据：金额长度必须为6");
		}
		// The fixed part is 29 bytes: 8 of bankPwd, then pwdType, minlen and maxlen, 10 of
		// bankType, 6 of amount, field55, and a track length byte at 28 that is 0 without track
		// data. A 19-byte cardnoTrack2 makes a 48-byte request with 19 in byte 28 and the track
		// from byte 29.
		byte[] request;
		if (cardnoTrack2 == null) {
			request = new byte[29];
			request[28] = 0x00;
		} else {
			request = new byte[29 + cardnoTrack2.length];
			request[28] = (byte) cardnoTrack2.length;
		}
		byte[] sendData = request;
		System.arraycopy(bankPwd, 0, sendData, 0, 8);
		sendData[8] = (byte) pwdType;
		sendData[9] = (byte) minlen;
		sendData[10] = (byte) maxlen;
		System.arraycopy(bankType, 0, sendData, 11, 10);
		System.arraycopy(amount, 0, sendData, 11 + 10, amount.length);
		sendData[11 + 10 + 6] = field55;
		if (cardnoTrack2 != null) {
			sendData[11 + 10 + 6 + 1] = (byte) cardnoTrack2.length;
			System.arraycopy(cardnoTrack2, 0, sendData, 11 + 10 + 6 + 1 + 1,
					cardnoTrack2.length);
		}

		int sendCommand = util.sendRequest(CommandCodes.cmdG4S7, sendData, 0,
				CorresponseUtil.TimeoutLevel.SHORT);
		if (sendCommand == 0) {
			return true;
		} else {
			throw toException(CorresponseUtil.lastResponse);
		}

	}

	/**
	 * 获取PIN输入状态。
	 * 
	 * @param interval
	 * @return 状态字节，失败时为 -1
	 */
	public int queryStatus(int interval) {
		boolean sendStatus = false;
		int status = -1;

		ReportController controller = new ReportController(util);
		sendStatus = controller.report(CommandCodes.cmdG4S2, interval);
		if (sendStatus) {
			status = (0x000000FF & CorresponseUtil.lastResponse[2]);
		}

		return status;
	}

	public byte[] readSettings() throws Exception {
		int sendCommand = util.sendRequest(CommandCodes.cmdG4S5, null, 0,
				CorresponseUtil.TimeoutLevel.SHORT);
		if (sendCommand == 0) {
			return CorresponseUtil.lastResponse;
		} else {
			throw toException(CorresponseUtil.lastResponse);
		}

	}

	public boolean writeData(byte[] commandContent) throws Exception {
		int sendCommand = util.sendRequest(CommandCodes.cmdG5S6, commandContent, 0,
				CorresponseUtil.TimeoutLevel.SHORT);
		if (sendCommand == 0) {
			return true;
		} else {
			throw toException(CorresponseUtil.lastResponse);
		}
	}

	public boolean checkFlag(int timeout) throws Exception {
		ReportController controller = new ReportController(util);
		boolean sendResult = controller.report(CommandCodes.cmdG5S7, timeout);
		if (sendResult) {
			// Byte 2 is read unmasked, which is enough because only zero counts as success. Any
			// other value becomes an exception, and a failed report returns false.
			int queryResultValue = CorresponseUtil.lastResponse[2];
			if (queryResultValue == 0) {
				return true;
			} else {
				throw toException(CorresponseUtil.lastResponse);
			}
		}
		return false;
	}

	public byte[] readConfig() throws Exception {
		int sendCommand = util.sendRequest(CommandCodes.cmdG5S8, null, 0,
				CorresponseUtil.TimeoutLevel.SHORT);
		if (sendCommand == 0) {
			return CorresponseUtil.lastResponse;
		} else {
			throw toException(CorresponseUtil.lastResponse);
		}
	}

	public byte[] readKeyInfo() throws Exception {
		int sendCommand = util.sendRequest(CommandCodes.cmdG5S16, null, 0,
				CorresponseUtil.TimeoutLevel.MIDDLE);
		if (sendCommand == 0) {
			return CorresponseUtil.lastResponse;
		} else {
			throw toException(CorresponseUtil.lastResponse);
		}
	}

	public boolean cancelOperation() throws Exception {
		int sendCommand = util.sendRequest(CommandCodes.cmdG1S1, null, 0,
				CorresponseUtil.TimeoutLevel.SHORT);
		if (sendCommand == 0) {
			return true;
		} else {
			throw toException(CorresponseUtil.lastResponse);
		}
	}

	public boolean endPboc(int value) throws Exception {
		byte[] content = new byte[1];
		content[0] = (byte) value;
		int sendCommand = util
				.sendRequest(CommandCodes.cmdG5S9, content, 0, CorresponseUtil.TimeoutLevel.SHORT);
		if (sendCommand == 0) {
			return true;
		} else {
			throw toException(CorresponseUtil.lastResponse);
		}
	}

	public boolean resetReader() throws Exception {
		CorresponseUtil.markResponseComplete();
		int sendCommand = util.sendRequest(CommandCodes.cmdG1S7, null, 0,
				CorresponseUtil.TimeoutLevel.ONE);
		if (sendCommand == 0) {
			return true;
		} else {
			throw toException(CorresponseUtil.lastResponse);
		}
	}

	/**
	 * statusBytes is used only when lastResponse is non-empty, and its byte 2 then becomes the
	 * error code. A null or empty lastResponse gives a communication error with code 0x15 instead.
	 */
	private MPOSException toException(byte[] statusBytes) {
		MPOSException exception = null;
		if (CorresponseUtil.lastResponse != null
				&& CorresponseUtil.lastResponse.length > 0) {
			Logger.debug("MPOSException:"
					+ ConvertUtil.bytesToString(CorresponseUtil.lastResponse));
			exception = new MPOSException(2, statusBytes[2]);
		} else {
			exception = new MPOSException((byte) 0x15, "通讯异常");
		}
		return exception;
	}
}
