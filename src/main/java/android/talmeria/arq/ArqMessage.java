/*
 * Wraps one device event frame. The constructor splits a 16-bit command into a type byte and an id
 * byte and copies the payload. getEventName maps type and id to an event name. The handle and get
 * methods first check type and id, then decode the payload after a 4-byte header whose bytes 2 and
 * 3 hold a BCD length. Most handlers return -1 when the frame is not of their kind, -2 for a null
 * output object and 0 after parsing.
 */
package android.talmeria.arq;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class ArqMessage implements Parcelable {
	public static final Parcelable.Creator<ArqMessage> CREATOR = new ArqMessageCreator();

	private int cmdType = 0;
	private int cmdId = 0;
	private int dataLength = 0;
	private byte[] data = null;

	/**
	 * Indexed by cmdId for 0xE0 frames; slots the constructor leaves unset stay null, so
	 * getEventName returns null for those ids.
	 */
	private String[] names = new String[19];

	public ArqMessage(int cmdId, byte[] data) {
		names[1] 	= "emv.provider.emv_return";
		names[4] 	= "emv.provider.rf_power_down";
		names[5] 	= "emv.provider.prompt_dialog";
		names[6] 	= "emv.provider.confirm_dialog";
		names[7] 	= "emv.provider.acctype_Sel_dialog";
		names[8] 	= "emv.provider.issRef_dialog";
		names[9] 	= "emv.provider.candidate_Sel_dialog";
		names[10] 	= "emv.provider.cert_confirm_dialog";
		names[11] 	= "emv.provider.pin_input_notification";
		names[12] 	= "emv.provider.pin_input_count";
		names[13] 	= "emv.provider.pin_finish_notification";
		names[15] 	= "emv.provider.amt_input_notification";
		names[17] 	= "emv.provider.amt_finish_notification";
		names[18] 	= "emv.provider.amt_input_val";
		// 获取命令字
		{
			// Example: cmdId 0xE00B gives cmdType 0xE0 and cmdId 0x0B; any bits above the low 16
			// are dropped.
			this.cmdType = (cmdId >> 8) & 0xFF;
			Log.i("Message", "cmdType = " + this.cmdType);
			this.cmdId = cmdId & 0xFF;
			Log.i("Message", "cmdId = " + this.cmdId);
		}

		// 获取数数据段
		this.dataLength = data.length;
		this.data = new byte[this.dataLength];

		for (int i = 0; i < this.dataLength; i++)
			this.data[i] = data[i];
	}

	public String getEventName() {
		if (cmdType == 0xE0) {
			// Ids of 19 and above return null instead of indexing past the array.
			if (cmdId < names.length)
				return names[cmdId];
			else
				return null;
		} else if (cmdType == 0xE3) {
			if(cmdId == 0x11)
				return "input.provider.pin_input_count";
			else if(cmdId == 0x12)
				return "input.provider.pin_finish_notification";
			else if(cmdId == 0x21)
				return "input.provider.amt_input_val";
			else if(cmdId == 0x23)
				return "input.provider.amt_finish_notification";
		} else
			return null;
		// Reached only for 0xE3 frames whose id matches none of the four listed.
		return null;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel outParcel, int arg1) {
		outParcel.writeInt(this.cmdType);
		outParcel.writeInt(this.cmdId);
		outParcel.writeInt(this.dataLength);
		outParcel.writeByteArray(this.data);
	}

	/**
	 * Decodes header bytes 2 and 3 as a 2-byte BCD length; returns 0 when fewer than 4 bytes are
	 * present.
	 */
	public int getMessageLength() {
		int msgLen = 0;
		if ((this.data != null) && (this.data.length >= 4)) {
			msgLen = (int) HexConverter.bcdToLong(new byte[] { this.data[2],
					this.data[3] }, 2);
		}
		return msgLen;
	}

	public int handleEmvReturn(EmvReturn outObj, ArqEmvLib ele) {
		if ((this.cmdType == 0xE0) && (this.cmdId == 0x01)) {
			if (outObj == null) {
				return -2; // illegal arguments
			}

			if(ele==null) {
				return -3;
			}
			
			// Parsing starts at offset 4, past the header; ele.cancelTrans() then unregisters the
			// session listener that startEmv registered.
			outObj.parseFrom(this.data, 4);
			ele.cancelTrans();
			return 0;
		} else {
			return -1;
		}
	}

	public int handleDialog(DialogContent outObj) {
		if ((this.cmdType == 0xE0) && (this.cmdId == 0x05)) {
			if (outObj == null) {
				return -2; // illegal arguments
			}

			outObj.parseFrom(this.data, 4);
			return 0;
		} else {
			return -1;
		}
	}

	public int handleConfirmDialog(DialogContent outObj) {
		if ((this.cmdType == 0xE0) && (this.cmdId == 0x06)) {
			if (outObj == null) {
				return -2; // illegal arguments
			}

			outObj.parseFrom(this.data, 4);
			return 0;
		} else {
			return -1;
		}
	}

	public int getAccountType() {
		int ret = -1;
		if ((this.cmdType == 0xE0) && (this.cmdId == 0x07)
				&& (this.data != null) && (this.data.length > 4)) {
			// The account type is the first payload byte after the header; -1 means the frame is
			// of the wrong kind or has no payload.
			ret = this.data[4];
		} 
		return ret;
	}

	public int handleIssRef(IssRefContent outObj) {
		if ((this.cmdType == 0xE0) && (this.cmdId == 0x08)) {
			if (outObj == null) {
				return -2; // illegal arguments
			}

			outObj.parseFrom(this.data, 4);
			return 0;
		} else {
			return -1;
		}
	}

	public int handleCandidateList(CandidateList outObj) {
		if ((this.cmdType == 0xE0) && (this.cmdId == 0x09)) {
			if (outObj == null) {
				return -2;
			}
			outObj.parseFrom(this.data, 4);
			return 0;
		} else {
			return -1;
		}
	}

	public int handleCertConfirm(CertConfirmContent outObj) {
		if ((this.cmdType == 0xE0) && (this.cmdId == 0x0A)) {
			if (outObj == null) {
				return -2; // illegal arguments
			}

			outObj.parseFrom(this.data, 4);
			return 0;
		} else {
			return -1;
		}
	}

	public int handlePinInput(PinInputContent outObj) {
		if ((this.cmdType == 0xE0) && (this.cmdId == 0x0B)) {
			if (outObj == null) {
				return -2; // illegal arguments
			}

			outObj.fromBytes(this.data, 4);
			return 0;
		} else {
			return -1;
		}
	}

	public int getPinCount() {
		// A PIN-count frame arrives either as 0xE0/0x0C or as 0xE3/0x11; the count byte is read
		// unsigned, in the range 0 to 255.
		if(((this.cmdType == 0xE0) && (this.cmdId == 0x0C)) 
			|| ((this.cmdType == 0xE3) && (this.cmdId == 0x11))) {
			if (this.data == null || this.data.length <= 4) {
				return -1;
			}
			return (this.data[4] & 0xFF);
		}else {
			return -1;
		}
	}

	public ArqInput.PinInputRes getPinInputResult(byte[] out) {
		// This order must match the PinInputRes declaration, because the device's result byte is
		// used as an index: 0 is cancel, 1 is enter, and 8 is encrypt fail.
		ArqInput.PinInputRes res[] = new ArqInput.PinInputRes[] {
			ArqInput.PinInputRes.PIN_CANCEL, ArqInput.PinInputRes.PIN_ENTER, ArqInput.PinInputRes.PIN_BYPASS,
			ArqInput.PinInputRes.PIN_TIMEOUT, ArqInput.PinInputRes.PIN_KEY_NOT_SET, ArqInput.PinInputRes.PIN_GET_FAIL,
			ArqInput.PinInputRes.PIN_ENCRYPT_TIMES_EXCEED, ArqInput.PinInputRes.PIN_ENCRYPT_KEY_FAIL, ArqInput.PinInputRes.PIN_ENCRYPT_FAIL
		};
		ArqInput.PinInputRes pir = null;
		if(((this.cmdType == 0xE0) && (this.cmdId == 0x0D))
			|| ((this.cmdType == 0xE3) && (this.cmdId == 0x12))) {
			if (this.data == null || this.data.length <= 4) {
				Log.e("Message", "data too short!");
				return null;
			}
			int index = (this.data[4] & 0xFF);
			if (index >= res.length) {
				Log.e("Message", "pin input result out of range: " + index);
				return null;
			}
			if(ArqInput.PinInputRes.PIN_ENTER == res[index]) {
				// The message length includes the result byte, so the PIN is one byte shorter; a
				// length of 9 gives 8 PIN bytes.
				int len = this.getMessageLength() - 1;
				// Makes sure data[5] through data[5+len-1] exist before copying.
				if (len < 0 || len > this.data.length - 5) {
					Log.e("Message", "message length out of range: " + len);
					return null;
				}
				if(out == null || out.length < len) {
					Log.e("Message", "pin==null || pin.length < len!");
					return null;
				}
				// Only PIN_ENTER copies bytes into out; every other result leaves out untouched.
				System.arraycopy(this.data, 5, out, 0, len);
			}
			pir = res[index];
		} 
		return pir;
	}
}
