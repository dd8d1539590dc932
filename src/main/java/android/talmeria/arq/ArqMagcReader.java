/*
 * Runs one card read on the device and turns the reply into the codes listed on readMagcCard. The
 * MagcCard supplies both the transceiver and the timeout. On a zero status it also parses the
 * reply through analyseTransceiver, so the caller reads the card data from that object.
 */
package android.talmeria.arq;

import android.content.Context;
import android.util.Log;

/**
 * 磁卡读卡器操作类
 */
public class ArqMagcReader extends ArqServiceClient {
	
	public ArqMagcReader(Context context, ArqService2 arqConf) {
		super(context, arqConf);
	}

	/**
	 * 读取磁卡信息
	 *  @param magc
		0 成功
		-1 IO异常
		-2 传入的参数为null
		-3 磁卡读取失败
		-4 读取磁卡超时
		-5 用户按取消键退出
		-6 磁卡轨道1信息读取失败
		-7 磁卡轨道2信息读取失败
		-8 磁卡轨道3信息读取失败
		-9 检测到IC卡
		-10 检测到非接卡
		-11 未知错误
	 */
	public int readMagcCard(MagcCard magc) {
		int ret = 0;

		if (magc == null) {
			Log.e("magcRead", "Bad args: magc can't be null.");
			ret = -2;
		}
		else{
			ArqTransceiver transceiver = magc.getTransceiver();
			// The transport wait is the card's timeout plus 400; for example, 30000 becomes 30400.
			transceiver.setTimeout(magc.getTimeout() + 400);
			
			ret = sendReceive((byte) 3, (byte) 1, transceiver);
			if (ret < 0) {
				Log.e("magcRead", "IO Error!");
				ret = -1;
			}
			else {
				// A nonzero transceiver error code is returned unchanged and can fall outside the
				// documented list.
				ret = transceiver.getErrorCode();
				if (ret == 0) {
					short status = transceiver.getStatusWord();

					// For example, status 0x0205 returns 5. Any 0x02xx status returns its low byte
					// as a non-negative value and skips the switch below; 0x0200 yields 0, the
					// same value as success.
					if ((status & 0xFF00) == 0x0200) {
						/* 0x02xx: return the low byte as is */
						ret = status & 0x00FF;
						return ret;
					}
					switch(status){
					case 0x0000:/* Succuess. */
						// On success the result is whatever analyseTransceiver returns, so a
						// parsing failure surfaces as that method's own code rather than one of
						// the listed ones.
						ret = magc.analyseTransceiver(transceiver);
						if(ret != 0 ) Log.e("magcRead", "####### Fatal error!!! ######");
						break;
					case 0x0301:/*failed*/
						Log.e("magcRead", "Failed: Read magc failed.");
						ret = -3;
						break;
					case 0x0302: /*time out*/
						Log.e("magcRead", "TimeOut: Read magc timeout.");
						ret = -4;
						break;
					case 0x0303:/* user cancel */
						Log.i("magcRead", "user press ESC to Quit.");
						ret = -5;
						break;
					case 0x0304:/* MAGC_READTRACK1_FAIL*/
						Log.e("magcRead", "Failed: Read magc track1 failed.");
						ret = -6;
						break;
					case 0x0305:/*MAGC_READTRACK2_FAIL*/
						Log.e("magcRead", "Failed: Read magc track2 failed.");
						ret = -7;
						break;
					case 0x0306:/*MAGC_READTRACK3_FAIL*/
						Log.i("magcRead", "Failed: Read magc track3 failed.");
						ret = -8;
						break;
					case 0x0307:
						Log.i("magcRead", "check present icc");
						ret = -9;
						break;
					case 0x0308:
						Log.i("magcRead", "check present rf!");
						ret = -10;
						break;
					default:
						Log.e("magcRead", "###### unknown error: respond = " + status + "; ret = " + ret);
						ret = -11;
					} 
				}
			}
		}
		return ret;
	}
	
}
