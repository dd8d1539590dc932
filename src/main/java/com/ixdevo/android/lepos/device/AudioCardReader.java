/*
 * Runs card reader commands over an audio link. Each command method builds a text payload from the
 * transaction fields set on CardReader2 and sends it with a numeric command code through exchange.
 * The parsing methods then read the hex reply through reply() and check its trailing
 * four-character CRC-16 against calcCrc16, returning -9 on a mismatch. Parsed results go into
 * CardReader2's static fields, so all instances share them and the next read overwrites them. A
 * non-zero exchange result is returned unchanged, and other negative values mean a bad reply or
 * status. Until ReadProductSN stores a device version, getVersionLevel yields 1 and the shortest
 * payloads are sent.
 */
package com.ixdevo.android.lepos.device;

import android.util.Log;

import com.ixdevo.android.device.Audiocommunication;
import com.ixdevo.android.device.AudioHelper;

public class AudioCardReader extends CardReader2 {
	public AudioCardReader(Audiocommunication audioComm) {
		super();
		// audioComm is CardReader2's static field, so building a reader replaces the link that
		// every instance, stopAudio and both receivers use.
		this.audioComm = audioComm;
	}

	/**
	 * For a reader on another link, which overrides exchange and reply.
	 */
	AudioCardReader() {
		super();
	}

	/**
	 * Sends one command with its code; the reader's reply, as hex text, is then read by reply().
	 * Returns 0 once the reader has answered.
	 */
	int exchange(String command, int code) throws Exception {
		return audioComm.sendCommand(command, code);
	}

	String reply() {
		return audioComm.deviceName;
	}

	/**
	 * Neither this method nor ReadEncryptCardID contacts the reader; both simply report 0.
	 */
	@Override
	public int downReadEncryptCardIDComd() throws Exception {
		return 0;
	}

	@Override
	public int ReadEncryptCardID() throws Exception {
		return 0;
	}

	@Override
	public int sendBytes(byte[] msg) throws Exception {
		// The bytes are decoded as GBK text and sent with code 0x0F. On success the reply is kept
		// in the static deviceCode that getDeviceCode returns.
		String str = new String(msg,"GBK");
		int ret = exchange(str, 0x0F);
		if (ret == 0) deviceCode = reply();
		return ret;
	}

	@Override
	public int ReadEncryptCardPwd() throws Exception {
		int errorCode = 0;
		// Cleared first so that a reply without a marker byte leaves it false rather than keeping
		// the previous read's value.
		encryptMode = false;
		adjustVolume();
		errorCode = exchange("", 10);
		// On a non-zero exchange result, parsing is skipped and that result is returned at the
		// end.
		if (errorCode != 0) {
		} else {
			String deviceName = reply();
			// A reply shorter than 22 characters is treated as a bare status: "00" or "01" gives
			// -22, and anything else gives -6.
			if (deviceName.length() < 22) {
				if (deviceName.equals("00") || deviceName.equals("01")) {
					return -22;
				} else return -6;
			}
			String calcStr = deviceName.substring(0, deviceName.length() - 4);
			String crc = calcCrc16(calcStr);
			if (!deviceName.substring(deviceName.length() - 4, deviceName.length()).equalsIgnoreCase(crc)) {
				return -9;
			}
			// A reply of exactly 22 or 24 characters carries only a status byte in its first two
			// characters and always returns a negative value: 04 gives -15, 0b gives -16, 0d gives
			// -23, and 00 or any other value gives -8.
			if (deviceName.length() == 22) {
				String sw = deviceName.substring(deviceName.length() - 22, deviceName.length() - 20);
				if(sw.equalsIgnoreCase("00")) {
					return -8;
				} else if(sw.equalsIgnoreCase("04")) {
					return -15;
				}else if(sw.equalsIgnoreCase("0b")) {
					return -16;
				}else if(sw.equalsIgnoreCase("0d")) {
					return -23;
				} else {
					return -8;
				}

			} else if (deviceName.length() == 24) {
				String sw = deviceName.substring(deviceName.length() - 24, deviceName.length() - 22);
				if(sw.equalsIgnoreCase("00")) {
					return -8;
				} else if(sw.equalsIgnoreCase("04")) {
					return -15;
				}if(sw.equalsIgnoreCase("0b")) {
					return -16;
				}if(sw.equalsIgnoreCase("0d")) {
					return -23;
				} else {
					return -8;
				}

			}
			// Layout: characters 0-2 hold the digit count, 2-22 hold the ten digits, 22-24 hold
			// the track byte count n, and the track bytes follow from 24 to 24+2n.
			String cardNo = deviceName.substring(2, 22);
			int length = Integer.parseInt(deviceName.substring(0, 2), 16);
			cardNumData = new byte[length];
			int digitIndex = 1;
			// The 20 hex chars of cardNo hold only the first six and last four digits. Positions 6
			// to length-5 are masked, and digitIndex advances only on unmasked digits. For length 16,
			// digits 6-11 are masked. A mask is stored as '*' - '0', i.e. -6.
			for (int i = 0; i < length; i++) {
				if (i > 5 && i < length - 4) {
					cardNumData[i] = (byte)'*';
					cardNumData[i] = (byte) (cardNumData[i] - '0');
				}else {
					cardNumData[i] = (byte)cardNo.charAt(digitIndex);
					cardNumData[i] = (byte) (cardNumData[i] - '0');
					digitIndex+=2;
				}
			}
			// length is reused here as the encrypted-track byte count. For example, n = 0x20 takes
			// characters 24 to 88.
			length = Integer.parseInt(deviceName.substring(22, 24), 16);
			// A fixed run of zero bytes is placed before the track bytes.
			encryptTrackData = AudioHelper.hexToBytes("00000000000000000000000000000000000000000000000000000000000000000000000000000000" + deviceName.substring(24, length * 2 + 24));
			sessionKey = AudioHelper.hexToBytes("");
			//检查AA
			if (deviceName.length() - 4 - (length * 2 + 24) - 8 * 2 - 2 - 2 > 0) {
				String aa = deviceName.substring(deviceName.length() - 6, deviceName.length() - 4);
				if (aa.equalsIgnoreCase(encryptMarker)) {
					encryptMode = true;
				} else encryptMode = false;
				String track = deviceName.substring(length * 2 + 24 + 2 + 8 * 2, deviceName.length() - 4);
				if (track.length() < 5) {
					return -6;
				}
				// The track section holds a 1-byte track2 length m, then 2m characters of track2,
				// a 4-character tag that must be 5F34 (otherwise -6), then one byte each for
				// cardSeq and cardValidity. For m = 19, these fall at characters 2-40, 40-44,
				// 44-46 and 46-48.
				int track2Length = Integer.parseInt(track.substring(0, 2), 16);
				track2 = track.substring(2, track2Length * 2 + 2);

				tagCode = track.substring(track2Length * 2 + 2, track2Length * 2 + 2 + 4);
				if (!"5F34".equalsIgnoreCase(tagCode)) {
					return -6;
				}
				cardSeq = track.substring(track2Length * 2 + 2 + 4, track2Length * 2 + 2 + 4 + 2);
				cardValidity = track.substring(track2Length * 2 + 2 + 4 + 2, track2Length * 2 + 2 + 4 + 2 + 2);

			}
			int pin_beginIndex = length * 2 + 24;

			// When at least 18 characters follow the track, they are a status byte and an 8-byte
			// PIN block. The block is stored only when the status is 00.
			if ((deviceName.length() - 4) - pin_beginIndex >= 16 + 2) {//判断是否存在pinBlock
				String pinStatus = deviceName.substring(pin_beginIndex, pin_beginIndex + 2);
				if(!pinStatus.equalsIgnoreCase("00")) {
					if(pinStatus.equalsIgnoreCase("04")) {
						return -15;
					}else if(pinStatus.equalsIgnoreCase("0b")) {
						return -16;
					}else if(pinStatus.equalsIgnoreCase("0d")) {
						return -23;
					}else {
						return -8;
					}
				}else{
					cardPinData = AudioHelper.hexToBytes(deviceName.substring(pin_beginIndex + 2, pin_beginIndex + 2 + 16));
				}

			} else if ((deviceName.length() - 4) - pin_beginIndex == 2) {//判断是否存在AA
				String aa = deviceName.substring(pin_beginIndex, deviceName.length() - 4);
				if (aa.equalsIgnoreCase(encryptMarker)) {
					encryptMode = true;
				} else encryptMode = false;
			}
		}
		return errorCode;
	}

	@Override
	public int downReadEncryptCardPwdCmd() throws Exception {
		int errorCode = 0;
		adjustVolume();
		retryCount = 0;
		int versionCode = getVersionLevel();
		if (versionCode == 3 || versionCode == 4) {
			errorCode = exchange(accountNo + amount + termId + batchNo, 9);
		} else if (versionCode == 2) {
			errorCode = exchange(accountNo + amount, 9);
		} else {
			errorCode = exchange(accountNo, 9);
		}
		return errorCode;
	}

	@Override
	public int readPanCmd() throws Exception {
		int errorCode = 0;
		adjustVolume();
		retryCount = 0;
		errorCode = exchange(accountNo, 13);
		return errorCode;
	}

	@Override
	public int readCardPinCmd() throws Exception {
		int errorCode = 0;
		adjustVolume();
		retryCount = 0;
		int versionCode = getVersionLevel();
		if (versionCode == 3 || versionCode == 4) {
			errorCode = exchange(termId + batchNo, 12);
		} else {
			errorCode = exchange("", 12);
		}
		return errorCode;
	}

	@Override
	public  int downCancleCmd() throws Exception{
		int errorCode = 0;
		adjustVolume();
		errorCode = exchange("", 11);
		return errorCode;
	}

	@Override
	public int readCardInfo() throws Exception {
		int errorCode = 0;
		// Unlike the other commands, this one does not raise the volume before sending refNo with
		// code 16.
		errorCode = exchange(refNo, 16);

		if (errorCode != 0) {

		} else {
			String deviceName = reply();
			if (deviceName.length() < 2) {
				return -6;
			}
			// The first byte is the status, and anything other than 00 gives -24 before the CRC is
			// checked.
			String sw = deviceName.substring(0, 2);
			if(!sw.equals("00")) {
				return -24;
			}
			if (deviceName.length() < 4) {
				return -6;
			}
			String crcCalcStr = deviceName.substring(0, deviceName.length() - 4);
			String crc = calcCrc16(crcCalcStr);
			if (!deviceName.substring(deviceName.length() - 4, deviceName.length()).equalsIgnoreCase(crc)) {
				return -9;
			}
			// The second byte gives n, and cardInfo is the next 2n characters; n = 10 gives
			// characters 4-24. Any trailing data before the CRC must be at least 8 characters, and
			// its fourth byte becomes cardValidity. With no trailing data, cardValidity is set to
			// "".
			int nCardInfo = Integer.parseInt(deviceName.substring(2, 4), 16);
			cardInfo = deviceName.substring(4, nCardInfo * 2 + 4);
			if (deviceName.length() - 4 > nCardInfo * 2 + 4) {
				String validTime = deviceName.substring(nCardInfo * 2 + 4, deviceName.length() - 4);
				if (validTime.length() >= 8) {
					cardValidity = validTime.substring(6, 8);
				} else return -6;
			} else cardValidity = "";
			return 0;

		}
		return errorCode;
	}

	@Override
	public int[] GetEncryptTrack() {
		// Widens signed bytes to 0-255, so -1 becomes 255. When no track has been read, an empty
		// array is returned.
		if (encryptTrackData != null) {
			int[] s = new int[encryptTrackData.length];
			for (int j = 0; j < encryptTrackData.length; j++) {
				s[j] = (encryptTrackData[j] & 0xFF);
			}
			return s;
		}
		return new int[] {  };
	}

	/**
	 * This method and getCardNumBytes return the same shared array.
	 */
	@Override
	public  byte[] GetCardNumData() {
		return cardNumData;
	}

	@Override
	public byte[] getCardNumBytes() {
		return cardNumData;
	}
	@Override
	public  int[] GetCardPinData() {
		if (cardPinData != null) {
			int[] s = new int[cardPinData.length];
			for (int j = 0; j < cardPinData.length; j++) {
				s[j] = (cardPinData[j] & 0xFF);
			}
			return s;
		}
		return new int[] {  };
	}

	public  String GetProductSNData(){
		return productSN;
	}

	@Override
	public int queryVersion() throws Exception {
		adjustVolume();
		int errorCode = exchange("0C0d0e0f1011", 0x0e);
		
		return errorCode;
	}

	@Override
	public int ReadProductSN() throws Exception{		
		int errorCode = 0;
		adjustVolume();
		errorCode = exchange("", 8);
		
		if (errorCode != 0) {
			return errorCode;
		} else {
			String deviceName = reply();
			// The reply must be exactly 80 characters (40 bytes), begin with 02b331 (otherwise
			// -7), and have 00 at characters 6-8 (otherwise -8).
			if (deviceName.length() != 80) {
				return -3;
			}
			String sw = deviceName.substring(0, 6);
			if(!sw.equalsIgnoreCase("02b331")) {
				return -7;
			}
			sw = deviceName.substring(6, 8);
			if(!sw.equalsIgnoreCase("00")) {
				return -8;
			}
			// The CRC covers everything after the first byte, up to the checksum.
			String crcCalcStr = deviceName.substring(2, deviceName.length() - 4);
			String crc = calcCrc16(crcCalcStr);
			if (!deviceName.substring(deviceName.length() - 4, deviceName.length()).equalsIgnoreCase(crc)) {
				return -9;
			}
			crcCalcStr = crcCalcStr.substring(4, crcCalcStr.length());
			// The two-byte field at characters 6-10 must equal the byte count after it. That is
			// (70 - 4) / 2 = 33, so only 0x0021 passes.
			if (Integer.parseInt(crcCalcStr.substring(0, 4), 16) != crcCalcStr.substring(4, crcCalcStr.length()).length() / 2){
				return -3;
			}
			// The serial is bytes 6-13, and the version is bytes 34-35 read as hex. A parse
			// failure leaves deviceVersion at 0, which getVersionLevel maps to level 1.
			productSN = deviceName.substring(2 * 6, 2 * 6 + 8 * 2);
			String strDeviceVersion = deviceName.substring(34 * 2, 34 * 2 + 4);
			Log.d("LEPOS", "strDeviceVersion=" + strDeviceVersion);
			deviceVersion = 0;
			try {
				deviceVersion = Integer.parseInt(strDeviceVersion, 16);
			} catch (Exception e) {
			}
			Log.d("LEPOS", "deviceVersion=" + deviceVersion);
			return 0;
		}
	}
	// CRC-16 lookup table, one entry per nibble
	private final static int[] crcTable;
	static {
		crcTable = new int[16];	    
		crcTable[0] = 0;
		crcTable[1] = 4129;
		crcTable[2] = 8258;
		crcTable[3] = 12387;
		crcTable[4] = 16516;
		crcTable[5] = 20645;
		crcTable[6] = 24774;
		crcTable[7] = 28903;
		crcTable[8] = 33032;
		crcTable[9] = 37161;
		crcTable[10] = 41290;
		crcTable[11] = 45419;
		crcTable[12] = 49548;
		crcTable[13] = 53677;
		crcTable[14] = 57806;
		crcTable[15] = 61935;
	}
	
	/**
	 * Starts from 0 and folds in each byte as two nibbles, high nibble first. Each step looks up
	 * the table at the crc's top nibble XOR the data nibble, then XORs the result with crc shifted
	 * left by 4.
	 */
	static String calcCrc16(String data){
	      int crc = 0;
	      int i = 0;
	      int[] values = toUnsignedInts(AudioHelper.hexToBytes(data));
	      int length = values.length;
	      byte[] result = new byte[2];
	      while (length-- > 0){
	    	  int oldcrc16 = crc;
	          crc = crcTable[(((byte)(oldcrc16 >> 8) & 0xff) >> 4) ^ values[i] / 16 & 0xf] ^ (oldcrc16 << 4);
	    	  oldcrc16 = crc;
	    	  crc = crcTable[(((byte)(oldcrc16 >> 8) & 0xff) >> 4) ^ values[i] & 0xf] ^ (oldcrc16 << 4);
	          i++;
	      }

	      // Only the low 16 bits are output, high byte first. Empty input gives two zero bytes.
	      long v = 0x0ffffffffL & crc;
		  result[0] = (byte) (v / 256);
		  result[1] = (byte) (v % 256);
	      return AudioHelper.bytesToHex(result);
	}	
	/**
	 * Maps each signed byte to 0-255; for example, 0x80 becomes 128.
	 */
	public static  int[] toUnsignedInts(byte[] bList) {
		int[] out = new int[bList.length];
		for (int i = 0; i < bList.length; i++) {
			out[i] = bList[i] & 0xFF;
		}
		return out;
	}
}
