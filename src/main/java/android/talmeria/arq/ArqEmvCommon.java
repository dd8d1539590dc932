/*
 * Client for EMV setup commands sent through the inherited sendReceive; emvInit sends one mode
 * byte as command 0xE2/0x01 and maps the device's status word to a small negative code.
 */
package android.talmeria.arq;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;

public class ArqEmvCommon extends ArqServiceClient {
	// 构造函数
	public ArqEmvCommon(Context con, ArqService2 ser) {
		super(con, ser);
	}

	// **********************************EMV相关***********************************

	public static enum BalanceType implements Serializable {
		/**
		 * 脱机剩余金额
		 */
		AVAIL_OFFLIne_BALANCE,
		/**
		 * 电子钱包余额
		 */
		EC_BALANCE,
		/**
		 * 电子钱包额度
		 */
		EC_BALANCE_LIMIT
	}

	public static enum LogType implements Serializable {
		/**
		 * 交易日志
		 */
		TRANS_LOG,
		/**
		 * 圈存日志
		 */
		LOAD_LOG
	}

	/**
	 * EMV初始化
	 * 
	 * @param initMode
	 *            初始化类型
	 * @return {@value 0} 执行成功 <br>
	 *         {@value -1} 读写错误 <br>
	 *         {@value -2} ~ {@value -5} 设备返回的错误<br>
	 *         {@value -6} 其它错误<br>
	 */
	public int emvInit(int initMode) {
		ArqTransceiver transreq = new ArqTransceiver();
		int ret = -1;
		int retVal = 0;

		transreq.resetTimeout();
		// Only the low 8 bits of initMode are sent; for example, 0x101 goes out as 0x01.
		transreq.writeByte((byte) initMode);

		// A negative result means the exchange itself failed, so no status word is read.
		ret = sendReceive((byte) 0xe2, (byte) 0x01, transreq);
		if (ret < 0) {
			Log.e("ArqEmvCommon.emvInit", "IO Error!");
			retVal = -1;
		} else {
			short respCode = transreq.getStatusWord();

			// The status word is a signed short, so each constant is cast to match. 0xE20A maps to
			// -2, 0xE20B to -3, 0xE20C to -4 and 0xE20E to -5; 0xE20D and any other code fall
			// through to -6.
			if (respCode == (short) 0x0) {
				retVal = 0;
			} else if (respCode == (short) 0xE20A) {
				retVal = -2;
			} else if (respCode == (short) 0xE20B) {
				retVal = -3;
			} else if (respCode == (short) 0xE20C) {
				retVal = -4;
			} else if (respCode == (short) 0xE20E) {
				retVal = -5;
			} else {
				Log.e("ArqEmvCommon.emvInit",
						"other error: respond = " + respCode + "; ret = " + ret);
				retVal = -6;
			}
		}

		return retVal;
	}

}
