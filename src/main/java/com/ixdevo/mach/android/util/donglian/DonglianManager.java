/*
 * Wraps one SwiperController card reader behind a singleton and turns its asynchronous events into
 * Message codes for the Handler set with setHandler. connectDevice leads to onDeviceConnected,
 * which schedules fetchDeviceUserData 500 ms later; onDeviceInfo then marks the device ready. A
 * trade starts the swiper with startTrade or startTradeWithOrder, requests a PIN block with
 * beginCardSwipe, and returns the host reply through sendOnlineAuthorization. Four boolean flags
 * shared with ReaderCallback track connection and trade state, and card data and keys go into
 * PosSettings.
 */
package com.ixdevo.mach.android.util.donglian;

import android.os.Handler;
import android.os.Message;

import com.zaldalia.p27.lib.callback.RecordPagerAdapter;
import com.zaldalia.p27.lib.callback.SwiperController;
import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.mpos.PosSettings;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;

import java.util.List;
import java.util.Map;

public class DonglianManager {
	//message types
	final static int DEVICE_CONNECTED = 5001;
	final static int DEVICE_FAILED_CONNECT = -5001;

	final static int USER_DATA_RECEIVED = 5003;

	final static int TIMEOUT_NEED_RETRY = -5009;
	final static int NEED_INSERT_IC_CARD = -5010;

	final static int DEVICE_ISDISCONNECT = 5014;

	final static int CANCEL_TRADE_SUCCESS = 5015;
	final static int APP_ERROR = -5006;
	final static int CARD_INFO_RECEIVED = 5006;

	final static int PIN_RECEIVED = 5020;
	final static int INPUT_AMMOUNT_AGAIN = -5021;

	final static int CARD_SWIPED = 5007;

	final static String TAG = PosManager.TAG;
	private static DonglianManager instance = null;

	private String amount;
	private String amountOrderIdMd5;
	/**
	 * While null, sendMessage drops every event.
	 */
	private Handler handler = null;

	private boolean deviceInfoReady = false;
	/**
	 * canConnect lets only one connectDevice call through. It is set true again by
	 * resetConnection, by the failure and disconnect callbacks, and by a timeout while reader.isConnected()
	 * is false.
	 */
	private boolean canConnect = true;
	/**
	 * Set by beginCardSwipe and onWaitingForCard, cleared by onCardDetected, onPinBlock and
	 * onPinCancelled; cancelTrade acts only while it is true.
	 */
	private boolean waitingForCard = false;
	/**
	 * Set only by beginCardSwipe and cleared by onPinBlock and onPinCancelled; while it is true,
	 * cancelTrade also posts CANCEL_TRADE_SUCCESS itself.
	 */
	private boolean tradeActive = false;
	private SwiperController reader;

	public boolean isWaitingForCard() {
		return waitingForCard;
	}


	/**
	 * Synchronized so concurrent first calls still share one instance and one reader.
	 */
	public static synchronized DonglianManager getInstance() {
		if (instance == null) {
			instance = new DonglianManager();
		}
		return instance;
	}

	private DonglianManager() {
		try {
            reader = new SwiperController(MyApplication.getInstance().getApplicationContext(), new ReaderCallback());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void connectDevice(String num) {
		// Calls made while canConnect is false are ignored silently; onDeviceConnected keeps it
		// false until a reset, error, disconnect or unconnected timeout reopens it.
		if (canConnect) {
			canConnect = false;
			AppLog.logInfo(TAG, "nemo connectDevice.... .... ....");
			reader.connectDevice(num, 20L);
		}
	}



	public void disconnectDevice() {
		reader.disconnectDevice();
	}

	public void resetConnection() {
		canConnect = true;
		deviceInfoReady = false;
	}

	/**
	 * The reply arrives later in onDeviceInfo; DeviceConnectedRunnable runs this 500 ms after each
	 * connection.
	 */
	public final void fetchDeviceUserData() {
		AppLog.logInfo(TAG, "getDevUserData >>> >>>");
		reader.getDeviceInfo();
	}

	/**
	 * deviceInfoReady is set only by the device-info callback and cleared on failure, disconnect,
	 * reset or a timeout while unconnected. Both it and reader.isConnected() must be true.
	 */
	public boolean isDeviceReady() {
		return reader.isConnected() && deviceInfoReady;
	}

	/**
	 * False means no card wait was active and nothing was sent to the reader. With tradeActive set
	 * the cancel is posted at once; otherwise it is posted only if the reader calls
	 * onSwipeCancelled.
	 */
	public boolean cancelTrade() {
		AppLog.logInfo(TAG, "cancelTradeCmd A");
		if (waitingForCard) {
			AppLog.logInfo(TAG, "cancelTradeCmd B");
			reader.cancelSwipe();
			if (tradeActive) {
				AppLog.logInfo(TAG, "cancelTradeCmd C");
				sendMessage(handler, CANCEL_TRADE_SUCCESS);
			}
		}
		return waitingForCard;
	}

	private void setAmount(String amt) {
		if (amt == null) {
			amount = "";
			return;
		}
		amount = amt;
	}

	/**
	 * Leaves amountOrderIdMd5 as it was, so on a 111 device a hash from an earlier
	 * startTradeWithOrder is sent again.
	 */
	public void startTrade(String num) {
		setAmount(num);
		startReadCard();
	}

	public void startTradeWithOrder(String orderAmt, String md5) {
		amountOrderIdMd5 = md5;
		setAmount(orderAmt);
		startReadCard();
	}

	/**
	 * USAGE_TYPE_INCOME or any unknown value gives read type 2. USAGE_TYPE_QUERY_BALANCE gives 4 and
	 * also clears the amount.
	 * USAGE_TYPE_CANCLE_TRANSACTION gives 3.
	 */
	private void startReadCard() {
		// Starting at 2 makes any unmatched usage type read as income.
		Integer readCardType = new Integer(2);
		switch (MyActivity.USAGE_TYPE) {
		case MyActivity.USAGE_TYPE_INCOME:
			readCardType = new Integer(2);
			break;
		case MyActivity.USAGE_TYPE_QUERY_BALANCE:
			readCardType = new Integer(4);
			this.amount = "";
			break;
		case MyActivity.USAGE_TYPE_CANCLE_TRANSACTION:
			readCardType = new Integer(3);
			break;
		default:
			break;
		}
		AppLog.logInfo(TAG, "mAmount = " + amount + " mAmtOrderIdMD5 = " + amountOrderIdMd5);

		// Parameter 1 carries the read type; a DONGLIAN_111_POS also gets the order hash as
		// parameter 2, and both are set before startSwiper.
		reader.setSwiperParameters(1, readCardType);

		if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.DONGLIAN_111_POS) {
			AppLog.logInfo(TAG, "startListenReadCard  >>>>  开始 111POS 读卡");
			reader.setSwiperParameters(2, amountOrderIdMd5);
		}
		reader.startSwiper(amount, 60L);
	}

	/**
	 * The flags are set before the PIN request so cancelTrade works during PIN entry; onPinBlock
	 * or onPinCancelled clears them.
	 */
	public void beginCardSwipe() {
		waitingForCard = true;
		tradeActive = true;
		reader.getPinBlock(60);
	}

	/**
	 * Acts only when the PosSettings device type is "1", which onCardInfo sets for IC cards. Reply
	 * "03" sends a fixed string but still needs a non-null ic55Data; other replies send ic55Data,
	 * then "8A02", then the reply's bytes in hex. Exceptions are printed and never posted.
	 */
	public void sendOnlineAuthorization(String onlineAutherMessage,
			String ic55Data) {
		try {
			if ("1".equalsIgnoreCase(MyApplication.getInstance().getPosSettings().getDeviceType()))
			{
				if ("03".equalsIgnoreCase(onlineAutherMessage)) {
					if (null != ic55Data){
						AppLog.logInfo(TAG, "onlineSecondAuthorCmd...." + "910A000000000000000030338A023033");
						reader.sendOnlineProcessResult("910A000000000000000030338A023033");
					}
				}else {
					if (null != onlineAutherMessage && null != ic55Data){
						AppLog.logInfo(TAG, "onlineSecondAuthorCmd...." + ic55Data + "8A02" + PosCommonUtils.bytesToHex(onlineAutherMessage.getBytes()));
						reader.sendOnlineProcessResult(ic55Data + "8A02" + PosCommonUtils.bytesToHex(onlineAutherMessage.getBytes()));
					}
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Null results are skipped; the upload and its retries run on a new thread so the callback
	 * does not wait on the network.
	 */
	private void uploadDownCardResult(String info) {

		if (info != null)
			new UploadResultThread(this, info).start();
	}

	/**
	 * No-op when handler is null; a new Message covers a null from obtainMessage. The handler
	 * receives the message on its own thread.
	 */
	protected void sendMessage(Handler handler, int what, Object obj) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			if (msg == null) {
				msg = new Message();
			}
			msg.what = what;
			msg.obj = obj;
			handler.sendMessage(msg);
		}
	}

	protected void sendMessage(Handler handler, int what) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			if (msg == null) {
				msg = new Message();
			}
			msg.what = what;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Receives the reader's events; owner lets DeviceConnectedRunnable reach the outer manager.
	 */
	class ReaderCallback implements RecordPagerAdapter {
		final DonglianManager owner = DonglianManager.this;

		@Override
		public void onScanFinished() {
			AppLog.logInfo(TAG, "onDeviceScanStopped....");

		}

		@Override
		public void onScanResult(List<DcBleDevice> devices) {
			AppLog.logInfo(TAG, "onDeviceListRefresh....");
		}

		@Override
		public void onDeviceConnected() {
			canConnect = false;
			AppLog.logInfo(TAG, "onDeviceConnected....");
			// new Handler() needs a Looper on the callback's thread. DEVICE_CONNECTED is posted
			// before device info is fetched, so isDeviceReady is still false when it arrives.
			new Handler().postDelayed(new DeviceConnectedRunnable(this), 500L);
			sendMessage(handler, DEVICE_CONNECTED);
		}

		@Override
		public void onDeviceError() {
			canConnect = true;
			deviceInfoReady = false;
			AppLog.logInfo(TAG, "onDeviceConnectedFailed....");
			sendMessage(handler, DEVICE_FAILED_CONNECT);
		}

		@Override
		public void onDeviceDisconnected() {
			canConnect = true;
			deviceInfoReady = false;
			sendMessage(handler, DEVICE_ISDISCONNECT);
			AppLog.logInfo(TAG, "onDeviceDisconnected....");
		}

		@Override
		public void onDeviceNotConnected() {
			AppLog.logInfo(TAG, "onWaitingForDevice....");
		}

		@Override
		public void onDeviceInfo(Map<String, String> info) {
			AppLog.logInfo(TAG, "onReturnDeviceInfo....\tTERMINALSN: "
					+ info.get("TERMINALSN") + "\tKSN: "
					+ info.get("KSN"));

			// The only place readiness is set; TERMINALSN becomes the device model that
			// UploadResultThread reports, and it is also sent as the message object.
			deviceInfoReady = true;

			MyApplication.getInstance().getPosSettings().setDeviceModel(info.get("TERMINALSN"));
			MyApplication.getInstance().getPosSettings().setToken(info.get("KSN"));

			sendMessage(handler, USER_DATA_RECEIVED, info.get("TERMINALSN"));

		}

		@Override
		public void onWaitingForCard() {
			// Also set here, so cancelTrade can stop a card wait that beginCardSwipe did not
			// start.
			waitingForCard = true;
			AppLog.logInfo(TAG, "onWaitingForCardSwipe...." + waitingForCard);
		}

		@Override
		public void onTimeout() {
			AppLog.logInfo(TAG, "onTimeout....");
			// The flags are reset only when reader.isConnected() is false. TIMEOUT_NEED_RETRY is sent either
			// way.
			if (!reader.isConnected()){
				canConnect = true;
				deviceInfoReady = false;
			}
			sendMessage(handler, TIMEOUT_NEED_RETRY);
		}

		@Override
		public void onError(int err_code) {
			AppLog.logInfo(TAG, "onError...." + String.valueOf(err_code));
			// Code 2000 is only logged; any other code posts APP_ERROR.
			if (err_code != 2000) {
				sendMessage(handler, APP_ERROR);
			}
		}

		@Override
		public void onCardInfo(Map<String, String> cardInfo) {
			AppLog.logInfo(TAG, "onReturnCardInfo....");
			// Only DONGLIAN_POS and DONGLIAN_111_POS are handled; other types drop the data
			// without a message. ICCARDFLAG "01" stores CRDSQN and ICDATA as session and working
			// key with device type "1", which sendOnlineAuthorization checks; otherwise both keys
			// are cleared and the type is "0".
			String iccardflag = cardInfo.get("ICCARDFLAG");
			if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.DONGLIAN_POS)	{
				try {
					PosSettings mposManager = MyApplication.getInstance().getPosSettings();
					mposManager.setDeviceAddress(cardInfo.get("CARDNUMBER"));
					mposManager.setSerialNumber(cardInfo.get("TRACK2"));
					mposManager.setFirmwareVersion("");
					mposManager.setMasterKey(cardInfo.get("RANDOM"));
					mposManager.setRetryCount(1);
					if (iccardflag != null && iccardflag.equals("01")) {
						mposManager.setSessionKey(cardInfo.get("CRDSQN"));
						mposManager.setWorkingKey(cardInfo.get("ICDATA"));
						mposManager.setDeviceType("1");
					}
					else {
						mposManager.setSessionKey("");
						mposManager.setWorkingKey("");
						mposManager.setDeviceType("0");
					}

					sendMessage(handler, CARD_INFO_RECEIVED);
				} catch (Exception e3) {
					sendMessage(handler, APP_ERROR);
				}
			}else if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.DONGLIAN_111_POS){
				try {
					PosSettings mposManager = MyApplication.getInstance().getPosSettings();
					mposManager.setDeviceAddress(cardInfo.get("CARDNUMBER"));
					// Unlike the branch above, TRACK2 gets a fixed prefix of zeros and RANDOM is
					// not kept; the master key is cleared.
					mposManager.setSerialNumber("00000000000000000000000000000000000000000000000000000000000000000000000000000000" + cardInfo.get("TRACK2"));
					mposManager.setFirmwareVersion("");
					mposManager.setMasterKey("");
					mposManager.setRetryCount(1);
					if (iccardflag != null && iccardflag.equals("01")) {// 判断是否为IC卡  01 为IC卡
						mposManager.setSessionKey(cardInfo.get("CRDSQN"));
						mposManager.setWorkingKey(cardInfo.get("ICDATA"));
						mposManager.setDeviceType("1");
					}
					else {
						mposManager.setSessionKey("");
						mposManager.setWorkingKey("");
						mposManager.setDeviceType("0");
					}

					sendMessage(handler, CARD_INFO_RECEIVED);
				} catch (Exception e) {
					e.printStackTrace();
					sendMessage(handler, APP_ERROR);
				}
			}
		}

		@Override
		public void onSwipeInterrupted() {
			AppLog.logInfo(TAG, "onNeedInsertICCard....");
			sendMessage(handler, NEED_INSERT_IC_CARD);
		}

		@Override
		public void onOnlineResult(int retcode, String info) {
			AppLog.logInfo(TAG, "卡片联机 处理结果 " + info + " "+ retcode);
			uploadDownCardResult(info);
		}

		@Override
		public void onSwipeCancelled() {
			AppLog.logInfo(TAG, "onCancleSwiper....");
			// When cancelTrade already posted CANCEL_TRADE_SUCCESS, the handler may receive it
			// twice.
			sendMessage(handler, CANCEL_TRADE_SUCCESS);
		}

		@Override
		public void onCardDetected() {
			// Once a card is found, cancelTrade sends nothing until the flag is set again.
			waitingForCard = false;
			AppLog.logInfo(TAG, "onDetectedCard...." + waitingForCard);
			sendMessage(handler, CARD_SWIPED);
		}

		@Override
		public void onPinBlock(String pin) {
			AppLog.logInfo(TAG, "onReturnPinBlockFromKB....");
			waitingForCard = false;
			tradeActive = false;

			// Padded with sixteen F characters, so "1234ABCD" is stored as
			// "1234ABCDFFFFFFFFFFFFFFFF".
			MyApplication.getInstance().getPosSettings().setDeviceKey(pin + "FFFFFFFFFFFFFFFF");
			sendMessage(handler, PIN_RECEIVED);

		}

		@Override
		public void onPinCancelled() {
			AppLog.logInfo(TAG, "onPressCancleKey....");
			waitingForCard = false;
			tradeActive = false;
			sendMessage(handler, INPUT_AMMOUNT_AGAIN);

		}

	}
}
