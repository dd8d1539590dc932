/*
 * Asks the device to change its current key group: the request body is the key type byte then the
 * group number byte, sent with command bytes 10 and 5. The reply becomes 0 on success or a
 * negative code.
 */
package android.talmeria.arq;

import android.content.Context;
import android.util.Log;

public class ArqKeyGroup extends ArqServiceClient {
	public ArqKeyGroup(Context context, ArqService2 arqConf) {
		super(context, arqConf);
	}

	public int setCurrentKeyGroup(int keytype, int groupnum) {
		int ret = 0;
		ArqTransceiver transceiver = new ArqTransceiver();

		transceiver.resetTimeout();

		transceiver.writeByte((byte) keytype);
		transceiver.writeByte((byte) groupnum);

		ret = sendReceive((byte) 10, (byte) 5, transceiver);
		if (ret < 0) {
			Log.e("ArqKeyRel.setCurKeyGroup", "IO Error!");
			ret = -1;
		}
		else {
			// A nonzero transceiver error code is returned as is. Only when it is zero is the
			// status word mapped to 0, -2, -3 or -4.
			ret = transceiver.getErrorCode();
			if (ret == 0) {
				short respond = transceiver.getStatusWord();

				if (respond == 0) {
					Log.i("ArqKeyRel.setCurKeyGroup", "set current key group success.");
					ret = 0;
				}
				else if (respond == 0x0A01) {
					Log.e("ArqKeyRel.setCurKeyGroup", "invalid key type.");
					ret = -2;
				}
				else if (respond == 0x0A02) {
					Log.e("ArqKeyRel.setCurKeyGroup", "invalid key group id.");
					ret = -3;
				}
				else {
					Log.e("ArqKeyRel.setCurKeyGroup", "unknown error: respond = " + respond);
					ret = -4;
				}
			}
		}

		return ret;
	}


}
