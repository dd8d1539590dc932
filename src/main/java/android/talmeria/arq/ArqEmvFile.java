package android.talmeria.arq;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;

public class ArqEmvFile extends ArqServiceClient {
	// 构造函数
	public ArqEmvFile(Context con, ArqService2 ser) {
		super(con, ser);
	}

	public static enum CapkOper implements Serializable {
		/**
		 * 删除
		 */
		DELETE,
		/**
		 * 停用
		 */
		DIS_ENABLE,
		/**
		 * 启用
		 */
		ENABLE,
		/**
		 * 清空所有密钥
		 */
		CLEAR,
		/**
		 * 删除一组密钥
		 */
		DEL_ALL_RID
	}

	public static enum RemoveOper implements Serializable {
		/**
		 * 删除
		 */
		Delete,
		/**
		 * 清空
		 */
		Clear
	}

	// ================================emvConfigSet===============================
	/**
	 * 设置EMV配置
	 * 
	 * @param config
	 * @return {@code 0} if success,</br>{@code -1} Communication
	 *         failed,</br>{@code -2} illegal parameter,</br>{@code -3},
	 *         {@code -4} error reported by the device,</br>
	 *         {@code -5} other error
	 */
	public int emvConfigSet(EmvConfig config) {
		ArqTransceiver transreq = new ArqTransceiver();
		int ret = -1;

		if (config == null) {
			Log.e("ArqEmvFile.emvConfigSet", "Bad args: config is NULL ");
			return -2;
		}

		// 设置终端配置所需参数
		transreq.resetTimeout();

		// 将EmvConfig类的对象内置到缓冲区段
		byte[] tmpBuf = new byte[1024];
		int tmpLen = 0;
		tmpLen = config.outEmvConfig(tmpBuf, 0);

		transreq.writeBytes(tmpBuf, tmpLen);// 数据段

		// ==============>>>>>>>调用EMV参数配置接口
		ret = sendReceive((byte) 0xe1, (byte) 0x01, transreq);
		if (ret < 0) {
			Log.e("ArqEmvFile.emvConfigSet", "IO Error!");
			return -1;
		}

		// 获取命令字
		short respCode = transreq.getStatusWord();

		// 判断命令字
		if (respCode == (short) 0x0) {
			return 0; // 调用配置成功
		} else if (respCode == (short) 0xE101) {
			return -3;
		} else if (respCode == (short) 0xE102) {
			return -4;
		} else // 其它错误
		{
			Log.e("ArqEmvFile.emvConfigSet", "other error: respond = "
					+ respCode + "; ret = " + ret);
			return -5;
		}
	}

	// ============================emvAidUpdate===========================
	/**
	 * Update the AID parameters.
	 * 
	 * @param inBuf
	 *            The AID parameters.<br>
	 * @param inLen
	 *            The length of inBuf.
	 * @return {@value 0} if successful,<br>
	 *         {@value -1} if communication failed,<br>
	 *         {@value -2} if illegal arguments<br>
	 *         {@value -3} ~ {@value -6} if the device reported an error<br>
	 *         {@value -7} other error<br>
	 */
	public int emvAidUpdate(byte[] inBuf, int inLen) {
		int retVal = 0;
		int ret = -1;
		ArqTransceiver transreq = new ArqTransceiver();

		if ((inLen < 0) || (inBuf.length < inLen)) {
			if (inLen < 0) {
				Log.e("ArqEmvFile.emvAidUpdate", "Bad args: inLen err.");
			} else {
				Log.e("ArqEmvFile.emvAidUpdate", "Bad args: inBuf.length = "
						+ inBuf.length + "; inLen = " + inLen);
			}
			return -2;
		}

		// 设置终端配置所需参数
		transreq.resetTimeout();

		// 数据段
		transreq.writeBytes(inBuf, inLen);

		// ==============>>>>>>>调用EMV参数配置接口
		ret = sendReceive((byte) 0xe1, (byte) 0x03, transreq);
		if (ret < 0) {
			Log.e("ArqEmvFile.emvAidUpdate", "IO Error!");
			return -1;
		}

		// 获取命令字
		short respCode = transreq.getStatusWord();

		// 判断命令字
		if (respCode == (short) 0x0) {
			return 0; // 调用配置成功
		} else if (respCode == (short) 0xE101) {
			return -3;
		} else if (respCode == (short) 0xE102) {
			return -4;
		} else if (respCode == (short) 0xE103) {
			return -5;
		} else if (respCode == (short) 0xE104) {
			return -6;
		} else // 其它错误
		{
			Log.e("ArqEmvFile.emvAidUpdate", "other error: respond = "
					+ respCode + "; ret = " + ret);
			return -7;
		}
	}

	// ============================emvCapkUpdate===========================
	/**
	 * 更新EMV公钥
	 * 
	 * @param inBuf
	 *            The CAPK parameters.
	 * @param inLen
	 *            The length of inBuf.
	 * @return {@value 0} if successful,<br>
	 *         {@value -1} if communication failed,<br>
	 *         {@value -2} if illegal arguments<br>
	 *         {@value -3} ~ {@value -5} if the device reported an error<br>
	 *         {@value -6} other error<br>
	 */
	public int emvCapkUpdate(byte[] inBuf, int inLen) {
		ArqTransceiver transreq = new ArqTransceiver();
		int ret = -1;

		if ((inLen < 0) || (inBuf.length < inLen)) {
			if (inLen < 0) {
				Log.e("ArqEmvFile.emvCapkUpdate", "Bad args: inLen err.");
			} else {
				Log.e("ArqEmvFile.emvCapkUpdate", "Bad args: inBuf.length = "
						+ inBuf.length + "; inLen = " + inLen);
			}
			return -2;
		}

		// 设置终端配置所需参数
		transreq.resetTimeout();

		// 数据段
		transreq.writeBytes(inBuf, inLen);

		// ==============>>>>>>>调用EMV参数配置接口
		ret = sendReceive((byte) 0xe1, (byte) 0x06, transreq);
		if (ret < 0) {
			Log.e("ArqEmvFile.emvCapkUpdate", "IO Error!");
			return -1;
		}

		// 获取命令字
		short respCode = transreq.getStatusWord();

		// 判断命令字
		if (respCode == (short) 0x0) {
			return 0; // 调用配置成功
		} else if (respCode == (short) 0xE101) {
			return -3;
		} else if (respCode == (short) 0xE102) {
			return -4;
		} else if (respCode == (short) 0xE105) {
			return -5;
		} else // 其它错误
		{
			Log.e("ArqEmvFile.emvCapkUpdate", "other error: respond = "
					+ respCode + "; ret = " + ret);
			return -6;
		}
	}

}
