/*
 * Acts as both the factory and the base class for card readers. createInstance selects the
 * subclass: the native IxdevoDeviceInfo on model d110, AudioCardReader for connection type 2, and
 * BluetoothCardReader for type 3. It stores the result in the static instance. Most command
 * methods here return 0 or empty data until a subclass overrides them. Card data, device version,
 * the application, the handler and the audio link are static and shared by all instances.
 * Transaction inputs are per-instance and must be set before a command is sent. activate and
 * release register and drop broadcast receivers for the audio link, or call the lifecycle hooks
 * for Bluetooth.
 */
package com.ixdevo.android.lepos.device;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.ixdevo.android.device.Audiocommunication;
import com.ixdevo.android.device.DeviceAudioConfig;
import com.ixdevo.mach.android.util.PosCommonUtils;

public class CardReader2 {

	public static int lastError = 0;
	/**
	 * Static, so setHandler on any instance replaces the handler for all of them.
	 */
	protected static Handler handler;

	public static CardReader2 instance;
	/**
	 * Set only by createInstance, and used by adjustVolume, isAudioConnect and the receiver
	 * methods. createInstance must therefore run before any of them.
	 */
	private static Application app;

	/**
	 * Static and overwritten by each parse, so a read replaces the previous card's data for every
	 * caller.
	 */
	public static byte[] cardNumData;
	public static byte[] encryptTrackData;
	public static byte[] sessionKey;
	public static byte[] cardPinData;
	public static String track2;
	public static String cardInfo;
	public static String tagCode;
	public static String cardSeq;
	public static String cardValidity;
	public static int deviceVersion;
	public static int retryCount;
	/**
	 * AudioCardReader compares the marker byte of a reply against this value to set encryptMode.
	 */
	public static String encryptMarker = "AA";
	public static String  altMarker = "A0";
	private static int connectType = 3;
	public static CardReader2 createInstance(Application app) {
		CardReader2.app = app;
		// On model d110 the connection type is forced to 1 regardless of any earlier
		// setConnectType.
		if (Build.MODEL.equals("d110")) {
			connectType = 1;
			instance = new IxdevoDeviceInfo();
		} else {
			// For a type other than 2 or 3, instance keeps whatever value it had before, possibly
			// null.
			if (connectType == 2) {
				audioComm = new Audiocommunication();
				float[] config = DeviceAudioConfig.getParams(Build.MODEL);
				audioComm.setThreshold((short) config[0]);
				audioComm.volume = config[1];
				instance = new AudioCardReader(audioComm);
			} else if(connectType == 3){
				instance = new BluetoothCardReader(CardReader2.app);
			}
		}
		return instance;
	}
	public boolean isEncryptMode(){
		return encryptMode;
	}

	public  int attach(Activity activity) {
		return 0;
	}
	/**
	 * Initializes the Bluetooth reader whatever the connection type.
	 */
	public int initDevice(){
		BluetoothCardReader.initialize();
		return 0;
	}
	public void onPause() {
	}
	public void onStart() {
	}
	public void onResume() {
	}

	public BluetoothDevice getBluetoothDevice(){
		return null;
	}
	


	/**
	 * These must be set before a command is sent, because subclasses concatenate them into the
	 * payload.
	 */
	protected String accountNo = "";
	protected String amount = "";
	protected String termId = "";
	protected String batchNo = "";
	protected boolean encryptMode = false;
	protected String refNo = "";
	boolean reading = false;

	String noticeText = "如果您使用的是音频刷卡器，请将手机音量开到最大声";
	/**
	 * f must lie between 0 and 1 and level must not be negative, otherwise -1 is returned. When no
	 * audio link exists, 0 is returned without any effect.
	 */
	public int setAudioParams(float f, int level) {
		if (f > 1.0f || f < 0) return -1;
		if (level < 0 ) return -1;
		if (audioComm != null) {
			audioComm.setThreshold((short) level);//读卡时从左声道输出的幅值
			audioComm.volume = f;// 音频控制参数
		}
		return 0;
	}

	/**
	 * 读取产品序列号
	 *
	 */
	public int ReadProductSN() throws Exception {
		return 0;
	}

	public void setHandler(Handler h) {
		handler = h;
	}

	public int getConnectType() {
		return connectType;
	}

	public static void setConnectType(int type) {
		connectType = type;
	}



	/**
	 * 发送自定义指令
	 * @param msg 指令内容
	 */
	public int sendBytes(byte[] msg) throws Exception{
		return 0;
	};


	public  int downCancleCmd() throws Exception {
		return 0;
	};

	/**
	 * 密码输入
	 * @param type 密码长度
	 */
	public int inputPin(String type) throws Exception{
		return 0;
	};

	/**
	 * 放卡号输入
	 * @param pan 卡号信息
	 */
	public int inputCardNo(String pan) throws Exception {
		return 0;
	}

	public int readCardInfo() throws Exception{
		return 0;
	};

	public static String getDeviceCode() {
		return deviceCode;
	}

	public  byte[] GetCardNumData() {
		return new byte[0];
	}
	public String getCardInfo() {
		return cardInfo;
	}
	public String getTrack2() {
		return track2;
	}
	public String getCardValidity() {
		return cardValidity;
	}
	
	
	/**
	 * Maps deviceVersion to a level: 5 or more gives 4, 4 gives 3, 2-3 gives 2, and anything else
	 * (including the default 0) gives 1. For example, version 3 gives level 2.
	 */
	public static int getVersionLevel() {
		if (deviceVersion >= 5) {
			return 4;
		} else if (deviceVersion >= 4) {
			return 3;
		}
		else if (deviceVersion >= 2) {
			return 2;
		} else {
			return 1;
		}
	}
	
	public  byte[] getCardNumBytes() {
		return new byte[0];
	}
	public int[] GetCardPinData() {
		return new int[0];
	}

	/**
	 * 获取产品序列号
	 * @return 产品序列号
	 */
	public String GetProductSNData(){ return ""; };

	public int SetProductSNFlag(byte flag){
		return 0;
	};


	/**
	 * Receivers are unregistered before onPause runs.
	 */
	public void release() {
		unregisterReceivers();
		onPause();
	}



	/**
	 * For type 2, receivers are registered. For type 3, onResume runs and then onStart. Any other
	 * type does nothing.
	 */
	public void activate(){
		if (connectType == 2) {
			registerReceivers();
		} else if(connectType == 3){
			onResume();
			onStart();
		}
	}

	/**
	 * Each receiver is set to null after being unregistered, so a second call skips it. Exceptions
	 * are swallowed.
	 */
	private void unregisterReceivers() {
		try {
			if (noisyReceiver != null) {
				app.unregisterReceiver(noisyReceiver);
				noisyReceiver = null;
			}
			if (headsetReceiver != null) {
				app.unregisterReceiver(headsetReceiver);
				headsetReceiver = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Registers a receiver only while its field is null, so repeated activate calls do not
	 * register twice. Both receivers hold this instance.
	 */
	private void registerReceivers() {
		try {
			Log.d("IXDEVO", "LeShuaViPosService registerReceiver");
			if (noisyReceiver == null) {
				noisyReceiver = new NoisyReceiver(this);
				IntentFilter filter = new IntentFilter(
						AudioManager.ACTION_AUDIO_BECOMING_NOISY);
				app.registerReceiver(noisyReceiver, filter);
			}
			if (headsetReceiver == null) {
				headsetReceiver = new HeadsetReceiver(this);
				IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
				app.registerReceiver(headsetReceiver, filter);
			}
		} catch (Exception e) {
		}
	}
	

	long plugTime = 0;
	private BroadcastReceiver headsetReceiver;
	private BroadcastReceiver noisyReceiver;
	boolean headsetInserted;
	public static Audiocommunication audioComm;
	
	public void stopAudio(){
		if (audioComm != null) audioComm.shutdown();
	}


	public  int[] GetEncryptTrack() {
		return null;
	}
	public   int downReadEncryptCardIDComd() throws Exception{
		return 0;
	};

	public   int ReadEncryptCardID() throws Exception{
		return 0;
	};
	public   int downReadEncryptCardPwdCmd() throws Exception{
		return 0;
	};

	public   int ReadEncryptCardPwd() throws Exception{
		return 0;
	};

	/**
	 * 输入金额
	 * @param money 金额
	 */
	public int inputAmount(String money) throws Exception{
		return 0;
}


	public int inputMac(String data) throws Exception{
		return 0;
	} ;


	public int inputBatch(String batch) throws Exception{
		return 0;
	} ;

	/**
	 * Raises the music stream to its maximum only when the saved connection-type preference is
	 * audio.
	 */
	public void adjustVolume() {
		Log.d("CARDRERADER", "adjusting volume");
		if (isAudioConnect()) {
			AudioManager ma = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
			int maxVolume = ma.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int currentVolume = ma.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (currentVolume !=maxVolume ) {
				ma.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume,
						AudioManager.FLAG_PLAY_SOUND);
			}

			currentVolume = ma.getStreamVolume(AudioManager.STREAM_MUSIC);

		}
	}
	/**
	 * Reads the saved "selectconnecttype" preference (default 3) rather than the connectType
	 * field, so the two can disagree.
	 */
	final boolean isAudioConnect() {
		SharedPreferences sp = app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		int connectType = sp.getInt("selectconnecttype", 3);
		Log.d("CARDRERADER", "adjusting volume connectType=" + connectType);
		return connectType == 2;
	}
	public void setReading(boolean reading) {
		this.reading = reading;
	}
	public boolean isReading() {
		return reading;
	}
	public long getPlugTime() {
		return plugTime;
	}
	public boolean isHeadsetInserted() {
		return headsetInserted;
	}

	public static String deviceCode;
	public static String productSN;

	/**
	 * Left-pads with zeros and keeps the last 8 characters, so "12345" becomes "00012345" and
	 * "1234567890" becomes "34567890".
	 */
	public void setAccountNo(String sid) {
		if (sid.length() < 8) sid = "00000000" + sid;
		accountNo = sid.substring(sid.length() - 8, sid.length());
	}
	
	public void setTermId(String tid) {
		termId = tid;
	}
	public void setBatchNo(String tno) {
		batchNo = tno;
	}
	public void setRefNo(String ref) {
		refNo = ref;
	}
	
	public void setAmount(String amount) {
		this.amount = amount;
	}


	/**
	 * Enabling requires mounted external storage and otherwise returns false without touching the
	 * link. Disabling always returns true.
	 */
	public boolean enableEncrypt(boolean enable) {
		if (enable) {
			if (!isSdCardMounted()) return false;
		}
		if (audioComm != null) audioComm.saveAudio = enable;
		return true;
	}

	public boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	public int queryVersion() throws Exception{
		return 0;
	}
	public int readPanCmd() throws Exception{
		return 0;
	}

	public int readCardPinCmd() throws Exception{
		return 0;
	}

	public void setVolumeLevel(int lev) {
		if (audioComm != null) audioComm.setLevel(lev);
	}
	public void setMicGain(int i) {
		if (audioComm != null) audioComm.setOption(i);
	}
	public void setMicEnabled(boolean b) {
		if (audioComm != null) audioComm.setEnabled(b);
	}

	/**
	 * Defaults for the link state and options kept per instance.
	 */
	boolean ready = false;
	boolean connected = false;
	boolean autoConnect = true;
	boolean algorithmFlag = true;
	boolean snFlag = false;
	int phaseX = 4;
	int phaseY = 0;

	/**
	 * Set once the reader has answered and can take a card command.
	 */
	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isReady() {
		return ready;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * Whether a dropped link is connected again by itself.
	 */
	public void setAutoConnect(boolean autoConnect) {
		this.autoConnect = autoConnect;
	}

	public void setAlgorithmFlag(boolean algorithmFlag) {
		this.algorithmFlag = algorithmFlag;
	}

	public void setSnFlag(boolean snFlag) {
		this.snFlag = snFlag;
	}

	public boolean hasSnFlag() {
		return snFlag;
	}

	/**
	 * Audio sampling phases; the audio reader reads them when it decodes.
	 */
	public void setPhaseX(int phaseX) {
		this.phaseX = phaseX;
	}

	public void setPhaseY(int phaseY) {
		this.phaseY = phaseY;
	}

	/**
	 * Sends a command given as hex text through sendBytes. Returns its result, or -1 when the text
	 * is not hex or the link fails.
	 */
	public int sendCommand(String hex) {
		try {
			return sendBytes(PosCommonUtils.hexToBytes(hex));
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Drops the link state and releases the reader before another one is created.
	 */
	public void reset() {
		connected = false;
		ready = false;
		reading = false;
		release();
	}

}
