/*
 * Drives the device display through the inherited sendReceive. showLcdDialog packs four slots into
 * one request and sends it with command bytes 1 and 9; each slot is a code byte, a text length
 * byte and the text encoded in GBK. showDesktop sends an empty request with 1 and 10. Both return
 * 0 on success and -1 when sendReceive reports a negative result.
 */
package android.talmeria.arq;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;

public class ArqLcd extends ArqServiceClient {
	public ArqLcd(Context context, ArqService2 arqConf) {
		super(context, arqConf);
	}

	public int showLcdDialog(SlotHolder holder) {
		int ret = 0;
		byte[] buf = null;
		ArqTransceiver transceiver = new ArqTransceiver();

		transceiver.resetTimeout();

		//slot1
		transceiver.writeByte((byte) holder.slot1Code);
		// A null slot text is sent as a zero length byte with no text bytes after it, so the slot
		// still takes two bytes in the frame.
		if (holder.slot1Text == null) {
			transceiver.writeByte((byte) 0x00);
		} else {
			try {
				buf = holder.slot1Text.getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Only the low 8 bits of the encoded length go into the length byte, so the length
			// matches the text bytes only while each GBK text is at most 255 bytes.
			transceiver.writeByte((byte) buf.length);
			transceiver.writeBytes(buf, buf.length);
		}
		//slot2
		transceiver.writeByte((byte) holder.slot2Code);
		if (holder.slot2Text == null) {
			transceiver.writeByte((byte) 0x00);
		} else {
			try {
				buf = holder.slot2Text.getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			transceiver.writeByte((byte) buf.length);
			transceiver.writeBytes(buf, buf.length);
		}
		//slot3
		transceiver.writeByte((byte) holder.slot3Code);
		if (holder.slot3Text == null) {
			transceiver.writeByte((byte) 0x00);
		} else {
			try {
				buf = holder.slot3Text.getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			transceiver.writeByte((byte) buf.length);
			transceiver.writeBytes(buf, buf.length);
		}
		//slot4
		transceiver.writeByte((byte) holder.slot4Code);
		if (holder.slot4Text == null) {
			transceiver.writeByte((byte) 0x00);
		} else {
			try {
				buf = holder.slot4Text.getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			transceiver.writeByte((byte) buf.length);
			transceiver.writeBytes(buf, buf.length);
		}

		ret = sendReceive((byte) 1, (byte) 9, transceiver);
		if (ret < 0) {
			Log.e("ArqLCD.lcdShowDialog", "IO Error!");
			ret = -1;
		}
		else {
			// The error code is not consulted here; any nonzero status word gives -2.
			short status = transceiver.getStatusWord();
			if (status == 0)
				ret = 0;
			else
				ret = -2;
		}

		return ret;
	}

	public int showDesktop() {
		int ret = 0;
		ArqTransceiver transceiver = new ArqTransceiver();

		transceiver.resetTimeout();

		// Any non-negative transport result counts as success; the status word is never read.
		ret = sendReceive((byte) 1, (byte) 10, transceiver);
		if (ret < 0) {
			Log.e("ArqLCD.lcdShowDesk", "IO Error! ret = " + ret);
			ret = -1;
		}
		else {
			ret = 0;
		}

		return ret;
	}

}
