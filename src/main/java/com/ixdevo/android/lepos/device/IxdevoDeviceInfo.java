/*
 * Delegates the card reader commands and data getters to the native library loaded below.
 * getCardNumBytes is the one method written in Java, and it turns the native card-number bytes
 * into one value per digit in the shared cardNumData.
 */
package com.ixdevo.android.lepos.device;

import com.ixdevo.android.device.AudioHelper;

public class IxdevoDeviceInfo extends CardReader2 {

	public IxdevoDeviceInfo() {
		super();
	}

	public native int downReadEncryptCardIDComd();
	
	public native int downCancleCmd();
	
	public native int ReadEncryptCardID();
	
	public native int downReadEncryptCardPwdCmd();
	
	public native int ReadEncryptCardPwd();
	
	@Override
	public byte[] getCardNumBytes() {
		int pos = 0;
		String tmpCardNumData = AudioHelper.bytesToHex(GetCardNumData());
		// When no 2A is found, an empty array is returned and cardNumData is left unchanged.
		// Otherwise the text is cut four bytes past the last match, or at its end if that comes
		// sooner.
		int startPos = tmpCardNumData.lastIndexOf("2A");
		if (startPos == -1) startPos = tmpCardNumData.lastIndexOf("2a");
		if (startPos == -1){
			return new byte[]{};
		} else {
			tmpCardNumData = tmpCardNumData.substring(0, Math.min(startPos + 2 + 8, tmpCardNumData.length()));
			cardNumData = new byte[tmpCardNumData.length() / 2];
			// every second hex digit is a card number digit; 'A' marks a masked digit
			for (int i = 1; i < tmpCardNumData.length(); i+=2){
				if (tmpCardNumData.charAt(i) == 'A'){
					cardNumData[pos] = (byte)'*';
					cardNumData[pos] = (byte) (cardNumData[pos] - '0');
				}else{
					cardNumData[pos] = (byte)tmpCardNumData.charAt(i);
					cardNumData[pos] = (byte) (cardNumData[pos] - '0');
				}
				pos++;
			}
			return cardNumData;
		}
	}

	static {
		// Loaded when the class initializes; if the library is missing, initialization fails and
		// no instance can be created.
		System.loadLibrary("deviceinfo");
	}

	public native String GetProductSNData();
	public native byte[] GetCardNumData();
	public native int[] GetEncryptTrack();
	public native int[] GetCardPinData();
	public native int ReadProductSN();
	public native int SetProductSNFlag(byte flag);

}
