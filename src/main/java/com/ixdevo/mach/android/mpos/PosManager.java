/*
 * Routes card-reader work to one of several Bluetooth reader managers and picks the manager with a
 * switch on a device type. That type is the one saved in PosSettingsStore, or for connectDevice
 * and isDeviceConnected(String) the one parsed from the given string. A single shared instance
 * holds the manager singletons, two callback handlers and the transaction string, so setHandler,
 * setResultHandler and setTransData take effect only for reads started after them. Two sources
 * call reconnectDevice: a repeating Timer through ReconnectTask, and each tick of
 * CardTimeoutTimer. The constructor registers a broadcast receiver for ACL disconnects and a BLE
 * broadcast action.
 */
package com.ixdevo.mach.android.mpos;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pos.emv.EmvPosManager;
import com.ixdevo.mach.android.mpos.bluetooth.BluetoothPosManager;
import com.ixdevo.mach.android.mpos.dralero.DraleroPosManager;
import com.ixdevo.mach.android.mpos.device.jhl.JhlPosManager;
import com.ixdevo.mach.android.mpos.qpos.QPosManager;
import com.ixdevo.mach.android.mpos.obmelio.ObmelioPosManager;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.util.bluetooth2.BluetoothCardReader;
import com.ixdevo.mach.android.util.donglian.DonglianManager;
import com.ixdevo.mach.android.util.landipos.LandiReaderManager;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PosManager {
	public static String TAG = "PosManager";

	/**
	 * Created on first use by getInstance and then shared, so every caller sees the same handlers,
	 * timers and transData.
	 */
	private static PosManager instance;	// 单例模式
	
	/**
	 * Set by setHandler for every type. startReadCard registers it again on the active manager
	 * with each read, and startPinInput posts to it.
	 */
	Handler readHandler;	// 刷卡回调
	/**
	 * Set by setResultHandler; among the read paths, only TALMERIA receives it, in startReadCard.
	 */
	Handler resultHandler;	// 交易回调
	
	BluetoothPosManager bluetoothPos;
	LandiReaderManager landiReader;
	private DonglianManager donglianManager;
	private EmvPosManager emvManager;	// mpos
	BluetoothCardReader bluetoothReader;	// 中磁
	/**
	 * Supplies the saved device type and MAC address that the dispatch methods switch on.
	 */
	PosSettingsStore settings;
	private QPosManager qposManager;	// qpos

	private JhlPosManager bluetoothPos2;	// 金华联
	private DraleroPosManager draleroManager;
	private ObmelioPosManager obmelioManager;	// 新国都
	
	/**
	 * Built with this instance and registered on the application context in the constructor.
	 */
	private BroadcastReceiver deviceReceiver = new DeviceBroadcastReceiver(this);	// 蓝牙状态

	/**
	 * cancelAutoReconnect sets both to null and initTimers rebuilds them, because a cancelled
	 * Timer or TimerTask cannot be scheduled again.
	 */
	private Timer reconnectTimer; // 供刷卡器执行自动重连的timer and task
	private TimerTask reconnectTask;

	/**
	 * Holds only the timer from the latest waitForConnection call; replacing it does not cancel an
	 * earlier timer that is still running.
	 */
	private CardTimeoutTimer cardTimer;	// 刷卡倒计时
	
	MyApplication app;
	
	/**
	 * Passed as is to the MOFANG, DONGLIAN_111, JHL, DRALERO and XGD read calls in startReadCard,
	 * so it has to be set before those reads.
	 */
	private String transData;
	
	public void setTransData(String transData) {
		this.transData = transData;
	}

	/**
	 * Creates each object only when it is null, so a second call without cancelAutoReconnect in
	 * between keeps the existing pair.
	 */
	private void initTimers() {
		if (reconnectTimer == null)
			reconnectTimer = new Timer();
		
		if (reconnectTask == null)
			reconnectTask = new ReconnectTask(this);
	}
	
	/**
	 * Registers the receiver first, then fetches the manager singletons. An exception is only
	 * printed, so a failure partway leaves the later fields null while getInstance still returns
	 * the instance.
	 */
	public PosManager()
	{
		try {
			this.app = MyApplication.getInstance();			
			
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
			filter.addAction("com.landicorp.bleBroadcast");
			// Registered on the application context rather than an activity, so the receiver is
			// not bound to one screen's lifetime.
			app.getApplicationContext().registerReceiver(deviceReceiver, filter);
			
			bluetoothPos = BluetoothPosManager.getInstance(app);
			landiReader = LandiReaderManager.getInstance();
			donglianManager = DonglianManager.getInstance();
			emvManager = EmvPosManager.getInstance();
			bluetoothReader = BluetoothCardReader.getInstance();
			settings = PosSettingsStore.getInstance();
			qposManager = QPosManager.getInstance();
			bluetoothPos2 = JhlPosManager.getInstance(app);
			draleroManager = DraleroPosManager.getInstance(app);
			obmelioManager = ObmelioPosManager.getInstance(app);
			// Creates the pair without scheduling it; startAutoReconnect cancels this pair and
			// builds a new one before scheduling.
			initTimers();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Double-checked locking: the outer test skips the lock once the instance exists, and the
	 * inner test stops two callers racing on first use from both constructing one.
	 */
	public static PosManager getInstance()
	{
		if (instance == null) {
			synchronized (PosManager.class) {  
                if (instance == null) {  
                	instance = new PosManager();
                }  
            }
		}
		
		return instance;
	}
	
	/**
	 * Only TALMERIA_POS and DEFAULT_LESHUA forward the handler right away, based on the type saved at
	 * call time. For other types it is only stored. startReadCard hands resultHandler to the TALMERIA
	 * manager again before each read.
	 */
	public void setResultHandler(Handler handler)
	{
		this.resultHandler = handler;
		
		switch (settings.getSavedDevType()) {
		case TALMERIA_POS:
			emvManager.setResultHandler(handler);
			emvManager.setErrorHandler(handler);
			break;
		case DEFAULT_LESHUA:
			AppStateHelper.setResultHandler(handler);
			AppStateHelper.setErrorHandler(handler);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Uses the saved type. A handler set before any type is saved reaches no manager, but it is
	 * still kept in readHandler for startReadCard.
	 */
	public void setHandler(Handler handler)
	{
		PosDevType devType = settings.getSavedDevType();
		setHandler(devType, handler);
	}
	
	public void setHandler(PosDevType devType, Handler handler)
	{
		// Stored before the switch, so DEFAULT_LESHUA and unknown types keep it too even though no
		// manager is told.
		this.readHandler = handler;
		
		switch (devType) {
		case MOFANG_POS:
		case MOFANG_P_POS:
			bluetoothPos.setHandler(handler);
			break;
		case DONGLIAN_POS:
		case DONGLIAN_111_POS:
			donglianManager.setHandler(handler);
			break;
		case TALMERIA_POS:
			// For TALMERIA the handler becomes the connect handler; its card results go to
			// resultHandler instead.
			emvManager.setConnectHandler(readHandler);	
			break;
		case LANDI_POS:
			landiReader.setCallbackHandler(handler);	
			break;
		case ZHONGCI_POS:
			bluetoothReader.setHandler(handler);	
			break;
		case QPOS_POS:
			qposManager.setHandler(handler);
			break;
		case JHL_POS:
			bluetoothPos2.setHandler(handler);
			break;
		case DRALERO_POS:
			draleroManager.setHandler(handler);
			break;
		case XGD_POS:
			obmelioManager.setHandler(handler);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Takes the type from the Bluetooth device name, not from the saved type, so a device can be
	 * connected before its type is stored; a null device does nothing.
	 */
	public void connectDevice(BluetoothDevice device)
	{
		if (device != null) {
			PosDevType devType = settings.parseDevType(device.getName());

			// 执行实际连接
			switch (devType) {
			// 这两类机具不在这里连接
			case TALMERIA_POS:
			case DEFAULT_LESHUA:
				break;

			// 执行连接
			case MOFANG_P_POS:
			case MOFANG_POS:
				if (bluetoothPos.isConnected() == false)
					bluetoothPos.connectDevice(device);
				break;
			case LANDI_POS:
				if (landiReader.isConnected() == false) {
					landiReader.connect(device.getAddress());
				}
				break;
			case DONGLIAN_POS:
			case DONGLIAN_111_POS:
				// DONGLIAN types reset the link and connect without first checking for one, unlike
				// MOFANG, LANDI and ZHONGCI, which skip the call when already connected.
				donglianManager.resetConnection();
				donglianManager.connectDevice(device.getAddress());
				break;
			case ZHONGCI_POS:
				if (BluetoothCardReader.getInstance().isConnected() == false) {
					// The reader is marked connectable before the connect call; reconnectDevice
					// calls connectDevice for this type without doing so.
					bluetoothReader.setConnectable(true);
					bluetoothReader.connectDevice(device);
				}
				break;
			case QPOS_POS:
				// QPOS is opened by starting a transaction on the address, the same call
				// reconnectDevice uses for it.
				qposManager.startTransaction(device.getAddress());
				break;
			case JHL_POS:
				bluetoothPos2.connect(device.getAddress());
				break;
			case DRALERO_POS:
				draleroManager.connect(device.getAddress());
				break;
			case XGD_POS:
				obmelioManager.connect(device.getAddress());
				break;
			default:
				AppLog.logDebug(TAG, "############### connectDevice 机具类型未知 ############### ");
				break;
			}
		}
	}
	
	/**
	 * The first attempt runs 1 s after the call, then every 1 s on the Timer thread. Calling this
	 * again first cancels the running schedule and starts over with a fresh timer and task.
	 */
	public void startAutoReconnect()
	{
		AppLog.logDebug(TAG, "开始每秒自动重连 --->>>>>>>>>>>>>>>>>>>>>>>>>>>> ");
		// Cancelling first matters: initTimers keeps a non-null task, and scheduling the same
		// TimerTask twice throws IllegalStateException, while the old timer thread would otherwise
		// keep running.
		cancelAutoReconnect();
		initTimers();
		reconnectTimer.schedule(reconnectTask, 1000, 1000);
	}
	
	/**
	 * Only logs when nothing is scheduled. It does not stop a CardTimeoutTimer, which has its own
	 * cancelCardTimeout.
	 */
	public void cancelAutoReconnect()
	{
		AppLog.logDebug(TAG, "取消自动连接 ---<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		if (reconnectTask != null) {
			reconnectTask.cancel();
			reconnectTask = null;
		}
		
		if (reconnectTimer != null) {
			reconnectTimer.cancel();
			reconnectTimer = null;
		}		
	}
	
	/**
	 * 断开时按保存的机具类型和地址执行重连
	 */
	final void reconnectDevice()
	{	
		// For every type with a reconnect branch, the app card reader is first marked not ready. A
		// connect is started only when the manager reports no link and a saved MAC exists, so
		// ticks while linked only clear the ready flag. DEFAULT_LESHUA and unknown types do
		// nothing.
		switch (settings.getSavedDevType()) {
		case DONGLIAN_POS:
		case DONGLIAN_111_POS:
			app.getCardReader().setReady(false);
			// 执行重连
			if (donglianManager.isDeviceReady() == false)
			{
				String address = settings.getSavedMac();
				if (!TextUtils.isEmpty(address))
					donglianManager.connectDevice(address);
			}
			break;
		case ZHONGCI_POS:
			app.getCardReader().setReady(false);
			// 中磁
			if (BluetoothCardReader.getInstance().isConnected() == false) {
				String address = settings.getSavedMac();
				if (!TextUtils.isEmpty(address)) {
					// ZHONGCI takes a BluetoothDevice, so the saved MAC is turned into one through
					// the default adapter; getRemoteDevice throws IllegalArgumentException for a
					// string that is not a valid MAC.
					BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
					bluetoothReader.connectDevice(device);
				}
			}
			break;
		case MOFANG_P_POS:
		case MOFANG_POS:
			app.getCardReader().setReady(false);
			if (bluetoothPos.isConnected() == false) {
				String address = settings.getSavedMac();
				if (!TextUtils.isEmpty(address))
				{
					bluetoothPos.connectAddress(address);
				}
			}
			break;
		case LANDI_POS:
			app.getCardReader().setReady(false);
			
			// 执行重连
			if (landiReader.isConnected() == false) {
				String address = settings.getSavedMac();
				if (!TextUtils.isEmpty(address))
					landiReader.connect(address);
			}
			break;
		case TALMERIA_POS:	// mpos签购宝执行重连
			// Only this branch is wrapped in try/catch; an exception is printed and the switch is
			// left with no connect attempt.
			try {
				app.getCardReader().setReady(false);
				
				if (emvManager.isConnected() == false) {
					String address = settings.getSavedMac();
					if (address != null) {
						// TALMERIA reconnects only when the manager also reports isDisconnected. The
						// flag is cleared before connectDevice, so later ticks skip this branch
						// until it is set again.
						if (!address.equals("") && emvManager.isDisconnected()) {
							emvManager.setDisconnected(false);
							emvManager.connectDevice(address);
						}
					}
				}
				break;
			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		case DEFAULT_LESHUA:
			// 刷宝蓝牙不断开和重连
			break;
		case QPOS_POS:
			app.getCardReader().setReady(false);
			
			if (qposManager.isConnected() == false) {
				String address = settings.getSavedMac();
				if (!TextUtils.isEmpty(address))
				{
					qposManager.startTransaction(address);
				}				
			}
			break;
		case JHL_POS:
			app.getCardReader().setReady(false);
			
			if (bluetoothPos2.isConnected() == false) {
				String address = settings.getSavedMac();
				if (!TextUtils.isEmpty(address))
					bluetoothPos2.connect(address);
			}
			break;
		case DRALERO_POS:
			app.getCardReader().setReady(false);
			
			if (draleroManager.isConnected() == false) {
				String address = settings.getSavedMac();
				if (!TextUtils.isEmpty(address))
					draleroManager.connect(address);
			}
			break;
		case XGD_POS:
			app.getCardReader().setReady(false);
			
			if (obmelioManager.isConnected() == false) {
				String address = settings.getSavedMac();
				if (!TextUtils.isEmpty(address))
					obmelioManager.connect(address);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Counts down timeout milliseconds in 1000 ms steps and calls reconnectDevice on each tick,
	 * then posts a CallbackRunnable holding the timer and its listener 2 s after the end. For
	 * example, a timeout of 10000 gives roughly ten reconnect attempts and a callback about 12 s
	 * after the call.
	 */
	public void waitForConnection(int timeout, DeviceStateListener listener)
	{
		cardTimer = new CardTimeoutTimer(timeout, 1000);
		cardTimer.setListener(listener);
		cardTimer.start();
	}
	
	/**
	 * Stops further ticks and onFinish. A CallbackRunnable already posted by onFinish is not
	 * removed and still runs.
	 */
	public void cancelCardTimeout()
	{
		if (cardTimer != null) {
			cardTimer.cancel();
		}
	}
	
	/**
	 * Inner, non-static class so that onTick can call the outer reconnectDevice directly.
	 */
	class CardTimeoutTimer extends CountDownTimer {
		DeviceStateListener listener;
		final PosManager owner = PosManager.this;
		
		public void setListener(DeviceStateListener devicelistener) {
			this.listener = devicelistener;
		}

		public CardTimeoutTimer(long totalTime, long countDownTime) {
			super(totalTime, countDownTime);
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			reconnectDevice();
		}

		@Override
		public void onFinish() {
			// 延时2秒后执行回调
			Handler handler = new Handler();
			handler.postDelayed(new CallbackRunnable(this), 2000);			
		}
	}
	
	/**
	 * Each branch closes the link only when its manager reports one, so calling this while
	 * disconnected has no effect on the device. QPOS is closed by cancelling its transaction,
	 * matching how connectDevice opens it.
	 */
	private void disconnectDevice(PosDevType devType)
	{
		// 断开连接
		switch (devType) {
		case MOFANG_POS:
		case MOFANG_P_POS:
			if (bluetoothPos.isConnected()) {
				bluetoothPos.stopConnect();
			}
			break;
		case LANDI_POS:
			if (landiReader.isConnected()) {
				landiReader.disconnect();
			}
			break;
		case DONGLIAN_POS:
		case DONGLIAN_111_POS:
			if (donglianManager.isDeviceReady()) {
				donglianManager.disconnectDevice();
			}
			break;
		case ZHONGCI_POS:
			if (BluetoothCardReader.getInstance().isConnected() == true) {
				// The ZHONGCI reader is told the Bluetooth type stored in the app's PosSettings.
				bluetoothReader.disconnectDevice(app.getPosSettings().getBluetoothType());
			}
			break;
		case TALMERIA_POS:
			if(emvManager.isConnected()) {
				emvManager.disconnect();
			}
			break;
		case DEFAULT_LESHUA:
			AppLog.logDebug(TAG, "刷宝机具 关闭 要走这里吗？");
			break;
		case QPOS_POS:
			if(qposManager.isConnected()) {
				qposManager.cancelTransaction();
			}
			break;
		case JHL_POS:
			if(bluetoothPos2.isConnected()) {
				bluetoothPos2.disconnect();
			}
			break;
		case DRALERO_POS:
			if(draleroManager.isConnected()) {
				draleroManager.disconnect();
			}
			break;
		case XGD_POS:
			if(obmelioManager.isConnected()) {
				obmelioManager.disconnect();
			}
			break;
		default:
			AppLog.logDebug(TAG, "############### disConnectDevice 机具类型未知 ############### ");
			break;
		}
	}

	public void disconnectDevice()
	{
		PosDevType devType = settings.getSavedDevType();
		disconnectDevice(devType);
	}
	
	/**
	 * Ignores the saved type and closes each of the nine managers that reports a link, then the
	 * printer, then resets the app card reader. Auto-reconnect is not cancelled, so a scheduled
	 * ReconnectTask can reopen the saved device afterwards.
	 */
	public void disconnectAll()
	{
		AppLog.logDebug(TAG, "断开所有蓝牙连接 $$$$");

		if (emvManager.isConnected()) {
			emvManager.disconnect();
		}
		
		if (bluetoothPos.isConnected()) {
			bluetoothPos.stopConnect();
		}

		if (landiReader.isConnected()) {
			landiReader.disconnect(); // 关闭拉卡拉蓝牙连接
		}

		if (donglianManager.isDeviceReady()) {
			donglianManager.disconnectDevice();
		}

		if (bluetoothReader.isConnected() == true) {
			bluetoothReader.disconnectDevice(app.getPosSettings().getBluetoothType());
		}

		if (qposManager.isConnected()) {
			qposManager.cancelTransaction(); // 关闭qpos机具连接
		}

		if (bluetoothPos2.isConnected()) {
			bluetoothPos2.disconnect(); // 关闭金华联机具连接
		}

		if (draleroManager.isConnected()) {
			draleroManager.disconnect();
		}

		if (obmelioManager.isConnected()) {
			obmelioManager.disconnect(); // 关闭新国都机具连接
		}

		BluetoothPrinter.disconnect();
		
		// The reader is reset first and the ready flag is cleared after, so the flag ends false
		// whatever reset leaves behind.
		app.getCardReader().reset();
		app.getCardReader().setReady(false);
	}
	
	public boolean isCurrentDeviceConnected()
	{
		PosDevType devType = settings.getSavedDevType();
		return isDeviceConnected(devType);
	}
	
	/**
	 * Returns false after logging for unknown types; the type and result are logged on every call.
	 */
	private boolean isDeviceConnected(PosDevType devType)
	{
		boolean res = false;
		
		switch (devType) {
		case DEFAULT_LESHUA:
			// 刷宝蓝牙，要判断状态和刷卡状态
			if (app.getCardReader().getConnectType() == 0x03 && app.getCardReader().isReady())
				res = true;
			break;
		case MOFANG_POS:
		case MOFANG_P_POS:
			if (bluetoothPos.isConnected() == true)
				res = true;
			break;
		case LANDI_POS:
			if (landiReader.isConnected())
				res = true;
			break;
		case DONGLIAN_POS:
		case DONGLIAN_111_POS:
			if (donglianManager.isDeviceReady() == true)
				res = true;
			break;
		case ZHONGCI_POS:
			if (BluetoothCardReader.getInstance().isConnected() == true)
				res = true;
			break;
		case TALMERIA_POS:
			if(emvManager.isConnected()) {
				res = true;
			}
			break;
		case QPOS_POS:
			if(qposManager.isConnected()) {
				res = true;
			}
			break;
		case JHL_POS:
			if(bluetoothPos2.isConnected()) {
				res = true;
			}
			break;
		case DRALERO_POS:
			if(draleroManager.isConnected()) {
				res = true;
			}
			break;
		case XGD_POS:
			if(obmelioManager.isConnected()) {
				res = true;
			}
			break;
		default:
			AppLog.logDebug(TAG, "******************* isConnected 机具类型未知 ********************");
		}

		AppLog.logDebug(TAG, "[" + devType + "] 机具连接状态 【" + res +"】");		
		return res;
	}
	
	/**
	 * Resolves the type by passing the given string to parseDevType instead of using the saved
	 * type.
	 */
	public boolean isDeviceConnected(String mac)
	{
		PosDevType devType = settings.parseDevType(mac);		
		return isDeviceConnected(devType);
	}
	
	/**
	 * The pin-pad readers take the PIN on the device together with the card, and their managers
	 * keep it in PosSettings; the PIN step then ends at once with 5020, as after their card read.
	 */
	public void startPinInput()
	{
		// Nothing is sent when setHandler has not been called.
		if (readHandler != null)
			readHandler.sendEmptyMessage(5020);
	}

	/**
	 * For each linked type the listener hears onDeviceConnected, AppStateHelper is reset, and the
	 * read starts with the transaction amount in cents; an unlinked type gets
	 * onDeviceDisconnected. No reconnect is attempted here, and DEFAULT_LESHUA only reports its
	 * ready state without starting a read.
	 */
	public void startReadCard(PosDevEventListener listener)
	{
		PosDevType devType = settings.getSavedDevType();

		AppLog.logDebug(TAG, "开始读卡 >>> >>> " + devType);

		switch (devType) {
		case DEFAULT_LESHUA:
			if (app.getCardReader().isReady())
			{
				if (listener != null)
					listener.onDeviceConnected(devType);
			}
			else {
				if (listener != null)
					listener.onDeviceDisconnected(devType);
			}
			break;
		case MOFANG_POS:
		case MOFANG_P_POS:
			if (bluetoothPos.isConnected() == true) {
				if (listener != null)
					listener.onDeviceConnected(devType);

				AppStateHelper.reset();

				// MOFANG registers readHandler before starting the transaction, while the other
				// types with a read call register it right after starting.
				bluetoothPos.setHandler(readHandler);
				bluetoothPos.startTransaction(app.getTransactionData().getAmountCents(), transData);
			}
			else {
				if (listener != null)
					listener.onDeviceDisconnected(devType);
			}
			break;
		case LANDI_POS:
			if (landiReader.isConnected()) {
				if (listener != null)
					listener.onDeviceConnected(devType);

				AppStateHelper.reset();

				landiReader.startTransaction(app.getTransactionData().getAmountCents());
				landiReader.setCallbackHandler(readHandler);
			}
			else {
				if (listener != null)
					listener.onDeviceDisconnected(devType);
			}
			break;
		case DONGLIAN_111_POS:
			if (donglianManager.isDeviceReady()) {
				if (listener != null)
					listener.onDeviceConnected(devType);

				AppStateHelper.reset();

				// The amount is sent as the decimal string of cents, e.g. 1250 cents becomes
				// "1250". Only the DONGLIAN_111 variant also sends transData.
				donglianManager.startTradeWithOrder(String.valueOf(app.getTransactionData().getAmountCents()), transData);
				donglianManager.setHandler(readHandler);
			}
			else {
				if (listener != null)
					listener.onDeviceDisconnected(devType);
			}
			break;
		case DONGLIAN_POS:
			if (donglianManager.isDeviceReady()) {
				if (listener != null)
					listener.onDeviceConnected(devType);

				AppStateHelper.reset();
				donglianManager.startTrade(String.valueOf(app.getTransactionData().getAmountCents()));
				donglianManager.setHandler(readHandler);
			}
			else {
				if (listener != null)
					listener.onDeviceDisconnected(devType);
			}
			break;
		case ZHONGCI_POS:
			if (BluetoothCardReader.getInstance().isConnected() == true) {
				if (listener != null)
					listener.onDeviceConnected(devType);

				AppStateHelper.reset();
				bluetoothReader.startDetectCard();
				bluetoothReader.setHandler(readHandler);
			}
			else {
				if (listener != null)
					listener.onDeviceDisconnected(devType);
			}
			break;
		case TALMERIA_POS:
			if(emvManager.isConnected()) {
				if (listener != null)
					listener.onDeviceConnected(devType);
				// TALMERIA gets resultHandler instead of readHandler and skips resetState.
				EmvPosManager.getInstance().setResultHandler(resultHandler);
				EmvPosManager.getInstance().startInit();
			} else {
				if (listener != null)
					listener.onDeviceDisconnected(devType);
			}
			break;
		case QPOS_POS:
			// QPOS calls neither listener method in either case; it only prepares the read when
			// linked.
			if(qposManager.isConnected()) {
				qposManager.prepareReadCard();
			}
			break;
		case JHL_POS:
			if(bluetoothPos2.isConnected()) {
				if (listener != null)
					listener.onDeviceConnected(devType);

				AppStateHelper.reset();

				bluetoothPos2.startReadCard(app.getTransactionData().getAmountCents(), transData);
				bluetoothPos2.setHandler(readHandler);
			} else {
				if (listener != null)
					listener.onDeviceDisconnected(devType);
			}
			break;
		case DRALERO_POS:
			if(draleroManager.isConnected()) {
				if (listener != null)
					listener.onDeviceConnected(devType);

				AppStateHelper.reset();

				draleroManager.startReadCard(app.getTransactionData().getAmountCents(), transData);
				draleroManager.setHandler(readHandler);
			} else {
				if (listener != null)
					listener.onDeviceDisconnected(devType);
			}
			break;
		case XGD_POS:
			if (obmelioManager.isConnected()) {
				if (listener != null)
					listener.onDeviceConnected(devType);

				AppStateHelper.reset();

				obmelioManager.startReadCard(app.getTransactionData().getAmountCents(), transData);
				obmelioManager.setHandler(readHandler);
			} else {
				if (listener != null)
					listener.onDeviceDisconnected(devType);
			}
			break;
		default:
			AppLog.logDebug(TAG, "############### startReadCard 机具类型未知 ############### ");
			break;
		}
	}
	
	/**
	 * supportsDevice is asked before cancelling. For MOFANG, LANDI and QPOS, true leaves the read
	 * running with no callback, while false or a null listener cancels the read and then calls
	 * canConnect. When the reader has no link, every type except TALMERIA's connected case calls
	 * canConnect directly.
	 */
	public void cancelReadCard(PosDevTypeFilter listener)
	{
		PosDevType devType = settings.getSavedDevType();
		AppLog.logDebug(TAG, "取消读卡 ### " + devType);

		switch (devType) {
		case DEFAULT_LESHUA:
			// DEFAULT_LESHUA has nothing to cancel; the empty statement makes true a no-op, and
			// false or a null listener only leads to canConnect.
			if (listener != null && listener.supportsDevice(devType))
				;
			else {
				if (listener != null)
					listener.canConnect(devType);
			}
			break;
		case MOFANG_POS:
		case MOFANG_P_POS:
			if (bluetoothPos.isConnected()) {
				if (listener != null && listener.supportsDevice(devType))
				{
				}
				else {
					bluetoothPos.cancel();
					if (listener != null)
						listener.canConnect(devType);
				}
			}
			else 
			{
				if (listener != null)
					listener.canConnect(devType);
			}
			break;
		case LANDI_POS:
			if (landiReader.isConnected()) {
				if (listener != null && listener.supportsDevice(devType))
				{
				}
				else {
					landiReader.cancelTrade();
					if (listener != null)
						listener.canConnect(devType);
				}
			}
			else {
				if (listener != null)
					listener.canConnect(devType);
			}
			break;
		case DONGLIAN_111_POS:
		case DONGLIAN_POS:
			if (donglianManager.isDeviceReady()) {
				if (listener != null && listener.supportsDevice(devType))
				{
				}
				else {
					// When a card is awaited the trade is cancelled without calling canConnect;
					// canConnect is reached only when no card wait is pending.
					if (donglianManager.isWaitingForCard() == true)
						donglianManager.cancelTrade();
					else
						if (listener != null)
							listener.canConnect(devType);
				}
			}
			else {
				if (listener != null)
					listener.canConnect(devType);
			}
			break;
		case ZHONGCI_POS:
			if (BluetoothCardReader.getInstance().isConnected() == true) {
				if (listener != null && listener.supportsDevice(devType))
				{
					
				}
				else {
					// ZHONGCI issues no cancel command; a false answer only leads to canConnect.
					if (listener != null)
						listener.canConnect(devType);
				}
			}
			else {
				if (listener != null)
					listener.canConnect(devType);
			}
			break;
		case TALMERIA_POS:
			// For a connected TALMERIA reader, nothing is cancelled and no callback is made, whatever
			// supportsDevice returns.
			if(emvManager.isConnected()) {
				if (listener != null && listener.supportsDevice(devType))
				{
				}
			}
			else {
				if (listener != null)
					listener.canConnect(devType);
			}
			break;
		case QPOS_POS:
			if(QPosManager.getInstance().isConnected()) {
				if (listener != null && listener.supportsDevice(devType))
				{
					
				}
				else {
					qposManager.resetDevice();
					if (listener != null)
						listener.canConnect(devType);
				}
			} else {
				if (listener != null)
					listener.canConnect(devType);
			}		
			break;
		case JHL_POS:
			if(bluetoothPos2.isConnected()) {
				// For JHL and DRALERO, false cancels the read and leaves without canConnect, while
				// true skips cancelling and calls canConnect. A null listener neither cancels nor
				// calls back.
				if (listener != null) {
					boolean cancel = listener.supportsDevice(devType);
					AppLog.logDebug(TAG, "取消读卡 ### onPreCancel " + cancel);
					if (cancel != true) {
						bluetoothPos2.cancelReadCard();
						break;
					}
				}

				if (listener != null)
					listener.canConnect(devType);
			} else {
				if (listener != null)
					listener.canConnect(devType);
			}		
			break;
		case DRALERO_POS:
			if(draleroManager.isConnected()) {
				if (listener != null) {
					boolean cancel = listener.supportsDevice(devType);
					AppLog.logDebug(TAG, "取消读卡 ### onPreCancel " + cancel);
					
					if (cancel != true) {
						draleroManager.cancelReadCard();
						break;
					}
				}

				if (listener != null)
					listener.canConnect(devType);
			} else {
				if (listener != null)
					listener.canConnect(devType);
			}		
			break;
		case XGD_POS:
			if(obmelioManager.isConnected()) {
				if (listener != null){
					boolean cancel = listener.supportsDevice(devType);
					AppLog.logDebug(TAG, "取消读卡 ### onPreCancel " + cancel);
					// XGD cancels on false and calls canConnect in both cases, unlike JHL and
					// DRALERO, where a cancel leaves without the callback.
					if(cancel == true){
						
					}else{
						obmelioManager.cancelTrade();	
					}
				}
					

				if (listener != null)
					listener.canConnect(devType);
			} else {
				if (listener != null)
					listener.canConnect(devType);
			}		
			break;
		default:
			AppLog.logDebug(TAG, "############### cancelReadCard 机具类型未知 ############### ");
			break;
		}
	}
	
	/**
	 * Passes the host's authorization code on to the active reader. For LANDI, DONGLIAN, ZHONGCI,
	 * QPOS, JHL, DRALERO and XGD, any code other than "00" (case ignored) first replaces the
	 * stored card field with a fixed ICC string. Only LANDI, DONGLIAN and QPOS send that field to
	 * the device in this method; the others send just authCode.
	 */
	public void secondAuth(String authCode)
	{
		PosDevType devType = settings.getSavedDevType();
		
		switch (devType) {
		case DEFAULT_LESHUA:
			AppStateHelper.onSecondAuth();
			break;
		case MOFANG_POS:
		case MOFANG_P_POS:
			// MOFANG ignores authCode here and only sets the enabled flag in PosSettings.
			app.getPosSettings().setEnabled(true);
			break;
		case LANDI_POS:
			if (!"00".equalsIgnoreCase(authCode))
			{
				// 非授权成功，回写默认的55域数据
				String invalidIccData = "910A00000000000000003033";
				app.getPosSettings().setCardNumber(invalidIccData);
			}
			
			landiReader.processOnlineData(authCode, app.getPosSettings().getCardNumber());
			break;
		case DONGLIAN_111_POS:
		case DONGLIAN_POS:
			if (!"00".equalsIgnoreCase(authCode))
			{
				// 非授权成功，回写默认的55域数据
				String invalidIccData = "910A00000000000000003033";
				app.getPosSettings().setCardNumber(invalidIccData);
			}
			
			donglianManager.sendOnlineAuthorization(authCode, app.getPosSettings().getCardNumber());
			break;
		case ZHONGCI_POS:
			if (!"00".equalsIgnoreCase(authCode))
			{
				// 非授权成功，回写默认的55域数据
				String invalidIccData = "910A00000000000000003033";
				app.getPosSettings().setCardNumber(invalidIccData);

			}
			
			bluetoothReader.secondAuth(authCode);
			break;
		case TALMERIA_POS:
			// TALMERIA takes the online data from UtilHelper along with authCode. The stored ICC data
			// is not touched.
			emvManager.setTransData(app.getCardInfo().getIccData(), authCode);
			break;
		case QPOS_POS:
			if (!"00".equalsIgnoreCase(authCode))
			{
				// 非授权成功，回写默认的55域数据
				String invalidIccData = "910A00000000000000003033";
				app.getPosSettings().setCardNumber(invalidIccData);
			}
			// QPOS sends only the stored field, not authCode, so a declined code reaches the
			// device only through the replaced field.
			qposManager.sendCommand(app.getPosSettings().getCardNumber()); //second issuance
			
			break;
		case JHL_POS:
			if (!"00".equalsIgnoreCase(authCode))
			{
				// 非授权成功，回写默认的55域数据
				String invalidIccData = "910A00000000000000003033";
				app.getPosSettings().setCardNumber(invalidIccData);
			}
			// JHL sends only authCode; the field replaced above is not part of this call.
			bluetoothPos2.sendData(authCode); //发送授权结果
			
			break;
		case DRALERO_POS:
			if (!"00".equalsIgnoreCase(authCode))
			{
				// 非授权成功，回写默认的55域数据
				String invalidIccData = "910A00000000000000003033";
				app.getPosSettings().setCardNumber(invalidIccData);
			}
			
			draleroManager.secondGac(authCode);
			break;
		case XGD_POS:			
			if (!"00".equalsIgnoreCase(authCode))
			{
				// 非授权成功，回写默认的55域数据
				String invalidIccData = "910A00000000000000003033";
				app.getPosSettings().setCardNumber(invalidIccData);
			}
			
			obmelioManager.secondAuthorize(authCode);
			break;
		default:
			AppLog.logDebug(TAG, "############### SecondAuthor 机具类型未知 ############### ");
			break;
		}
	}
	
	/**
	 * Keeps devices with no name or an empty name, plus those named LeshuaPOS or starting with one
	 * of the listed prefixes, in input order. A null array gives null, not an empty list. Example:
	 * names "LP1059A", "Foo" and null give a list with the first and third devices.
	 */
	public ArrayList<BluetoothDevice> filterLeshuaDevices(BluetoothDevice[] devices)
	{
		ArrayList<BluetoothDevice> result = new ArrayList<BluetoothDevice>();
		
		if (devices == null) {
			result = null;
		}
		else {
			for (int i = 0; i < devices.length; i++) {
				// The checks form one else-if chain, so a device whose name matches several
				// prefixes is still added only once.
				if (devices[i].getName() == null) {
					result.add(devices[i]);
				}
				else if (devices[i].getName().equals("")) {
					result.add(devices[i]);
				}
				else if (devices[i].getName().equals("LeshuaPOS")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LP105")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LP107")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LP1052")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LP109")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LP1059")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LP110")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LS207")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LS4563")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LP464")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LS212")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LS215")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LS4560")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LS4561")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LP111")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LS217")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LP461")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LP462")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LP463")) {
					result.add(devices[i]);
				}
				else if(devices[i].getName().startsWith("LS4563")) {
					result.add(devices[i]);
				}
			}
		}		
		
		return result;
	}
	
	/**
	 * Only DONGLIAN_111 does anything, fetching device user data; every other type, including
	 * DONGLIAN_POS, returns at once.
	 */
	public void refreshDonglianInfo()
	{
		PosDevType devType = settings.getSavedDevType();		
		
		switch (devType) {
		case DEFAULT_LESHUA:
			break;
		case MOFANG_POS:
		case MOFANG_P_POS:
			break;
		case LANDI_POS:
			break;
		case DONGLIAN_POS:
			break;
		case DONGLIAN_111_POS:
			donglianManager.fetchDeviceUserData();
			break;
		case ZHONGCI_POS:
			break;
		default:
			break;
		}
	}
	
	/**
	 * Takes a Message from the handler's pool, creates one if none is returned, sets only what and
	 * sends it; a null handler is ignored.
	 */
	protected void sendMessage(Handler handler, int what) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			if (msg == null)
				msg = new Message();
			msg.what = what;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 检查蓝牙是否开启
	 */
	public boolean isBluetoothEnabled()
	{
		// Requires a Bluetooth adapter, since getDefaultAdapter returns null on hardware without
		// one.
		return BluetoothAdapter.getDefaultAdapter().isEnabled();
	}
	
	/**
	 * Starts an UploadThread with this manager and the given values and returns at once; no result
	 * comes back through this method.
	 */
	public void uploadRecord(String id, String orderID, String txamt, String payType)
	{
		UploadThread uploader = new UploadThread(this, id, orderID, txamt, payType);
		uploader.start();
	}
}
