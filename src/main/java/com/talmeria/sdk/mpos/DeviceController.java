/*
 * Singleton facade over a card-reader device. init wraps a ByteTransceiver in an ArqService2 and
 * builds one helper per subsystem around it, and the synchronized public methods forward to those
 * helpers or start background tasks. EMV init, device info and PIN entry run on new threads and
 * report through callbacks. startCardOperation records the operation type and account id that
 * startIccPboc later reuses, so the card read comes first. A missing device or a null callback is
 * only logged as a stack trace, and execution continues.
 */
package com.talmeria.sdk.mpos;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.talmeria.arq.ArqEmvCommon;
import android.talmeria.arq.ArqEmvFile;
import android.talmeria.arq.ArqKeyGroup;
import android.talmeria.arq.ArqLcd;
import android.talmeria.arq.ArqMagcReader;
import android.talmeria.arq.ArqMisc;
import android.talmeria.arq.ArqPinManager;
import android.talmeria.arq.ArqSecurity;
import android.talmeria.arq.ArqService2;
import android.talmeria.arq.ArqServiceImpl;
import android.talmeria.arq.ArqSpareA;
import android.talmeria.arq.ArqSpareB;
import android.talmeria.arq.ByteTransceiver;
import android.talmeria.arq.EmvParam;
import android.talmeria.arq.SlotHolder;
import android.talmeria.arq.onPinListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceController {

	private static DeviceController instance = new DeviceController();
	private Context context = null;
	/**
	 * Set by stop and destroy2, cleared when a card operation starts, and exposed through
	 * isStopped.
	 */
	private boolean stopped = false;

	private ArqSecurity icOps;
	private int operateType;

	private ArqKeyGroup cardOps = null;
	private ArqMagcReader magOps;
	private ArqPinManager pinOps;
	private ArqLcd hashOps;
	private ArqService2 device = null;
	private ArqServiceImpl emvParams;
	private ArqEmvCommon emvCommon;
	/**
	 * Account id saved by startCardOperation; together with operateType it feeds the indexed ICC
	 * transaction.
	 */
	private String cardData;
	/**
	 * Becomes true on the first card operation and is not reset anywhere in this class, so
	 * startIccPboc uses the cash path only before any card operation.
	 */
	private boolean useCardData;
	private EmvTransactor emvHandler;
	private ArqSpareA emvOps;
	private ArqMisc systemOps;
	private ArqEmvFile emvFile;
	private ArqSpareB fileOps;
	/**
	 * Handler() binds to the looper of the thread that creates it, here the one that first loads
	 * this class, and is handed to the EMV-init and device-info tasks.
	 */
	Handler handler = new Handler();

	public static DeviceController getInstance() {
		return instance;
	}

    /**
     * Neither throws nor returns a flag; it only prints a stack trace, and callers go on
     * regardless.
     */
    private void checkDevice () {
        if (device == null){
            try {
                throw new Exception(
                        "Device initialization failed or not initialized");
            } catch (Exception e) {
                // 捕获设备未初始化异常
                e.printStackTrace();
            }
        }
    }

    /**
     * Prints a stack trace naming the missing class; nothing reaches the caller.
     */
    private void reportNull(String classString) {
        try {
            throw new Exception(classString + " is null point");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Current local time as a 14-digit yyyyMMddHHmmss string, passed to setDate before EMV init.
     */
    private String currentTimestamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(new Date());
    }

	public void init(Context context, ByteTransceiver transceiver) {
		this.context = context;
		// Re-initialising first stops and drops the old device, which also sets stopped.
		if (device != null) {
			destroy2();
		}
        if (transceiver!=null){
            this.device = new ArqService2(transceiver, new NoopCallback(this));
        }else{
			// With a null transceiver the device stays null, yet every helper below is still built
			// around it.
			checkDevice();
        }
		this.magOps = new ArqMagcReader(this.context, this.device);
		this.systemOps = new ArqMisc(this.context, this.device);
		this.icOps = new ArqSecurity(this.context, this.device);
		this.cardOps = new ArqKeyGroup(this.context, this.device);
        this.emvCommon = new ArqEmvCommon(this.context, this.device);
		this.pinOps = new ArqPinManager(this.context, this.device);
		this.emvParams = new ArqServiceImpl(this.context, this.device);
		// Takes icOps, so icOps must be built before this line.
		this.emvHandler = new EmvTransactor(this.context, this.device, this.icOps);
        this.emvFile = new ArqEmvFile(this.context, this.device);
        this.hashOps = new ArqLcd(this.context, this.device);
        this.fileOps = new ArqSpareB(this.context, this.device);
        this.emvOps = new ArqSpareA(this.context, this.device);

	}

    public synchronized boolean isReady() {
		checkDevice();
        // Echo with a 300 limit; only a return of 0 counts as ready, and any other code gives
        // false.
        int ret = this.systemOps.echoWithoutPermission(300);
		return ret == 0;
	}

    public synchronized int transact(SlotHolder slotHolder) {
		checkDevice();
        // Shows the slot holder as an LCD dialog and returns the device status code unchanged.
        int ret = this.hashOps.showLcdDialog(slotHolder);
		return ret;
	}

    public synchronized int queryState() {
		checkDevice();
        int ret = this.hashOps.showDesktop();

		return ret;
	}

    public synchronized int readParam(int keyGroup) {
		checkDevice();
        // Selects key group keyGroup with a first argument of 0 and returns the status code.
        return this.cardOps.setCurrentKeyGroup(0, keyGroup);
    }

    public synchronized void runTransaction(int timeout, WtCallback.EmvInitCallback callback) {
        if (callback == null){
            reportNull(WtCallback.EmvInitCallback.class.getName());
        }
        checkDevice();
        // The device clock is set to the phone's local time before the init task starts.
        this.systemOps.setDate(this.currentTimestamp());
        ParamChecker pc = new ParamChecker(this.context, this.device);
        EmvInitTask task = new EmvInitTask(callback, timeout, this.handler, this.emvCommon, pc);
        new Thread(task).start();
    }

    public synchronized void startDeviceTask(WtCallback.DeviceInfoCallback callback) {
        if (callback == null){
            reportNull(WtCallback.DeviceInfoCallback.class.getName());
        }
        checkDevice();
        DeviceInfoTask task = new DeviceInfoTask(callback, this.handler, this.systemOps);
        new Thread(task).start();
    }


	public synchronized void startCardOperation(int type, String accountId, boolean quickCheck, int timeout, WtCallback.CardCheckCallback callback) {
		Log.i("WtDevContrl", "cardOperateExec ");
        if (callback == null){
            reportNull(WtCallback.CardCheckCallback.class.getName());
        }
		checkDevice();
		// Cleared so that isStopped reports false for the new read after an earlier stop or
		// destroy2.
		this.stopped = false;
        this.operateType = type;
		this.cardData = accountId;
		this.useCardData = true;
        // Both contact (ICC) and contactless (RF) modes are initialised before the read task
        // starts.
        this.emvHandler.initTrans(EmvParam.TransMode.TRAN_MODE_ICC);
        this.emvHandler.initTrans(EmvParam.TransMode.TRAN_MODE_RF);
        CardReadTask task = new CardReadTask(this, this.magOps, type, accountId, quickCheck, timeout, callback);
        task.execute(new String[0]);
	}

	// 传入交易金额
	public synchronized void startIccPboc(EmvParam.TransType transType, double amout, boolean isForceOnline, WtCallback.WtEmvExecCallback callback) {
		Log.i("WtDevContrl", "IccPbocExec ");
        if (callback == null){
            reportNull(WtCallback.WtEmvExecCallback.class.getName());
        }
		checkDevice();
        // The indexed path uses the type and account id saved by startCardOperation; otherwise the
        // amount-only cash path runs.
        if (this.useCardData) {
            this.emvHandler.startIndexedTrans(this.operateType, this.cardData, amout, EmvParam.TransMode.TRAN_MODE_ICC, transType, isForceOnline, true, callback);
        } else {
            this.emvHandler.startCashTrans(amout, EmvParam.TransMode.TRAN_MODE_ICC, transType, isForceOnline, true, callback);
        }
	}

	//传入应答数据AuthCode 和55域数据
	public synchronized void startOnlineAuth(byte[] authCode, byte[] icData, WtCallback.WtEmvExecCallback callback) {
		Log.i("WtDevContrl", "IccPbocOnlineAuthExec ");
        if (callback == null){
            reportNull(WtCallback.WtEmvExecCallback.class.getName());
        }
		checkDevice();
        // Passes the host's auth code and field-55 data to emvHandler.finishOnline to complete the
        // online step.
        this.emvHandler.finishOnline(authCode, icData, callback);
	}

	// 传入交易金额
	public synchronized void startQpboc(EmvParam.TransType transType,double amout, boolean isForceOnline, WtCallback.WtEmvExecCallback callback) {
		Log.i("WtDevContrl", "QpbocExec ");
        if (callback == null){
            reportNull(WtCallback.WtEmvExecCallback.class.getName());
        }
        checkDevice();
        // Always RF mode and the cash path, with the fifth flag false where startIccPboc passes
        // true; saved card data is not used here.
        this.emvHandler.startCashTrans(amout, EmvParam.TransMode.TRAN_MODE_RF, transType, isForceOnline, false, callback);
	}

    public synchronized void requestPin(int pinType, int minLen, int maxLen, int keySlot, String pan, onPinListener pinListener) {
        if (pinListener == null){
            reportNull(onPinListener.class.getName());
        }
        checkDevice();
        // Runs on a new thread; this PinTask constructor ignores keySlot and always uses key index
        // 1.
        PinTask task = new PinTask(pinListener, this.pinOps, pinType, minLen, maxLen, keySlot, pan);
        new Thread(task).start();

    }

    public synchronized void requestPinExtended(int pinType, int minLen, int maxLen, int keySlot, String pinData, String pan, onPinListener pinListener) {
        if (pinListener == null){
            reportNull(onPinListener.class.getName());
        }
        checkDevice();
        // pinData is a hex string that PinTask decodes to bytes before starting input.
        PinTask task = new PinTask(pinListener, this.pinOps, pinType, minLen, maxLen, keySlot, pinData, pan);
        new Thread(task).start();

    }

	// flag_index: 灯的索引
	// active: true/false 点亮/灭
    public synchronized int setFlag(int flag_index, boolean active) {
		checkDevice();
        // Maps active to 1 or 0 for setLed, e.g. true gives setLed(flag_index, 1).
        int on = active?1:0;
        int ret= this.systemOps.setLed(flag_index, on);
        return ret;
	}

    public synchronized String readString() {
		checkDevice();
        // Reads system message 8 into a 40-byte buffer; a length of 0 or less yields null, and the
        // bytes are decoded with the platform default charset.
        byte[] b = new byte[40];
        int len = this.systemOps.getSystemMsg(8, b);
        String string = null;
        if(len > 0){
            string = new String(b, 0, len);
        }
        return string;
	}

    /**
     * The pin pad's id, the system message that readString reads.
     */
    public synchronized String getPinpadId() {
        return readString();
    }

    /**
     * Stops and drops the device if one exists, then always sets stopped; the helpers keep their
     * old device references until init runs again.
     */
    public void destroy2() {
		if(this.device != null){
			Log.i("WtDevContrl", "destroy()");

            this.device.stop();
			
			this.device = null;

		}
        this.stop();
	}

	protected boolean isStopped() {
		return stopped;
	}

	/**
	 * Only sets the flag read by isStopped; nothing is interrupted here.
	 */
	public void stop() {
		this.stopped = true;
	}
}
