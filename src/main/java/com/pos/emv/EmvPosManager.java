/*
 * Drives a card transaction on a Bluetooth POS terminal through the vendor SDK, as a process-wide
 * singleton whose package-private fields are shared with the listener and callback classes.
 * Connecting runs on a task thread and reports to connectHandler. startInit then runs processCore,
 * which checks readiness, fetches device info, initialises the EMV kernel, reads the card, asks
 * for the PIN and posts the card packet to resultHandler. The caller passes the host reply to
 * setTransData for online authorisation, and processStepEnd closes each session.
 */
package com.pos.emv;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.talmeria.arq.ByteTransceiver;
import android.talmeria.arq.SlotHolder;

import com.talmeria.bluetooth.BtDeviceManager;
import com.talmeria.sdk.mpos.WtCallback;
import com.talmeria.sdk.mpos.DeviceController;
import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.CardInfoModel;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.StringValidator;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;

public class EmvPosManager {

    public static int MSG_CODE_501 = 501;

    public static int MSG_CODE_500 = 500;
    public static int MSG_CODE_502 = 502;


    public static int MSG_CODE_511 = 511;
    public static int MSG_CODE_510 = 510;
    public static int MSG_CODE_512 = 512;

    /**
     * 此处用于封装深入SDK代码的操作，与POS的设备进行通讯
     */
    private static EmvPosManager instance;
    Context context;
    DeviceController posSdk;

    /**
     * Transceiver taken from the Bluetooth manager; every init thread passes it to posSdk.init,
     * tying the SDK to that link.
     */
    ByteTransceiver deviceConfig;

    private BtDeviceManager bluetoothManager;
    private boolean autoReconnect = true;

    /**
     * Each init thread sets this to 0. A value of 1 makes startEmvTrans accept without online
     * auth. A value of 2 adds pinKsn and cardSeq to the packet and enables the data upload in
     * retryCardAuth.
     */
    public int mode = 0;

    //当前为断开连接的状态
    public boolean disconnected = true;
    //是否已连接设备
    boolean connected = false;
    //当前已经连接的设备
    BluetoothDevice device = null;

    /**
     * Reused display buffer; both display methods clear it before filling it.
     */
    private SlotHolder printer = new SlotHolder();

    String cardNumber;
    String extraData;
    String cardSeq;
    String pinKsn;
    byte[] pinData;
    String pinBlock;
    private String trackInfo = "";
    private String track1 = "";
    String icData = "";
    private String unusedText = "";


    private byte[] dataBytes;
    private byte[] keyBytes;
    private String dataText;
    private String encryptedKeyHex;

    /**
     * Major units: setTransParams divides the minor-unit amount by 100.
     */
    double amount;
    private byte transType = 0x00;
    private byte transSubType;
    private String[] cachedItems;

    String title = "";
    Handler resultHandler;
    Handler connectHandler;
    Handler errorHandler;

    /**
     * Card packet sent to resultHandler; InitThread creates it, and PinCallback creates one if it
     * is still null.
     */
    CardInfoModel packet;
    /**
     * fallback and retryCount are raised on FALLBACK or TERMINATE and cleared by resetTrans;
     * retryCount is also cleared after a good card read.
     */
    boolean fallback = false;
    int retryCount = 0;
    boolean needInsertCard = false;
    /**
     * Set just before online auth so EmvExecCallback uploads the returned data once.
     */
    boolean waitingEmvResult = false;


    /**
     * Only fetches the SDK and builds the Bluetooth manager with auto-reconnect on; no connection
     * is started here.
     */
    public EmvPosManager(Context ctx) {
        context = ctx;
        Thread currentThread = Thread.currentThread();
        long threadId = currentThread.getId();

        posSdk = DeviceController.getInstance();
        bluetoothManager = new BtDeviceManager(context, autoReconnect);
        deviceConfig = bluetoothManager.getTransceiver();
    }

    /**
     * Built on the first call with the application context; synchronized so two threads cannot
     * each create a manager.
     */
    public static synchronized EmvPosManager getInstance() {
        if (instance == null) {
            instance = new EmvPosManager(MyApplication.getInstance().getApplicationContext());
        }
        return instance;
    }

    public void setResultHandler(Handler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void setConnectHandler(Handler handler) {
        this.connectHandler = handler;
    }

    public void setErrorHandler(Handler handler) {
        this.errorHandler = handler;
    }

    public DeviceController getPosSdk() {
        if (posSdk == null) {
            posSdk = DeviceController.getInstance();
        }
        return posSdk;
    }


    /**
     * Centres text on a 128-unit row: each character counts 6 and each Chinese character 6 more.
     * For "读卡失败" that is 4*6+4*6=48, giving (128-48)/2=40. Null text, or a size above 128, gives
     * 0.
     */
    private int getTextPadding(String text) {
        int padding = 0;
        try {
            if (text != null) {
                int size = StringValidator.countChineseChars(text) * 6 + text.length() * 6;
                if (size <= 128)
                    padding = (128 - size) / 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return padding;
    }

    /**
     * Lays out the title, a separator, then up to two status lines, skipping null or empty lines,
     * and sends the screen with transact; failures are only printed.
     */
    private void showDisplayLines(String line1, String line2, String line3) {
        try {
            printer.clear();
            if (line1 != null && !line1.equals(""))
                printer.setSlot1(getTextPadding(line1), line1);
            printer.setSlot2(1, "---------------------");

            if (line2 != null && !line2.equals(""))
                printer.setSlot3(getTextPadding(line2), line2);
            if (line3 != null && !line3.equals(""))
                printer.setSlot4(getTextPadding(line3), line3);
            posSdk.transact(printer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as showDisplayLines, but the third row is a fixed PIN label; exceptions here are
     * not caught.
     */
    private void showPinPrompt(String line1) {
        printer.clear();
        if (line1 != null && !line1.equals(""))
            printer.setSlot1(getTextPadding(line1), line1);
        printer.setSlot2(1, "---------------------");
        printer.setSlot3(24, "密码: ");
        posSdk.transact(printer);
    }

    /**
     * All three send helpers drop the message silently when the handler is null.
     */
    void sendWhat(Handler handler, int what) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            if (msg == null)
                msg = new Message();
            msg.what = what;
            handler.sendMessage(msg);
        }
    }

    void sendWithObject(Handler handler, int what, Object obj) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            if (msg == null)
                msg = new Message();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    void sendWithError(Handler handler, int what, String tip, int errcode) {
        // A null tip also drops the message, so a null error text from the SDK posts nothing.
        if (handler != null && tip != null) {
            Message msg = handler.obtainMessage();
            if (msg == null)
                msg = new Message();
            // The tip and code travel in a Bundle under MSGTIP and ERRCODE; obj is not set.
            Bundle bun = new Bundle();
            bun.putString("MSGTIP", tip);
            bun.putInt("ERRCODE", errcode);
            msg.setData(bun);

            msg.what = what;
            handler.sendMessage(msg);
        }
    }


    /**
     * The connection should already be up, otherwise checkConnAndGetDevInfo posts -1.
     */
    public void startInit() {
        new InitThread().start();
    }

    /**
     * Runs the whole flow on its own Looper thread; the packet is rebuilt here, so each session
     * starts with an empty one.
     */
    class InitThread extends Thread {
        @Override
        public void run() {
            try {
                Looper.prepare();
                posSdk.init(context, deviceConfig);
                posSdk.setFlag(1, true);
                mode = 0;
                resetTransState();
                packet = new CardInfoModel();
                processCore();
                // loop() blocks, keeping this thread alive after processCore has handed off to
                // callbacks.
                Looper.loop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Clears card, PIN and track fields; the amount, title and values from setTransParams are
     * kept.
     */
    public final void resetTransState() {

        cardSeq = pinKsn = cardNumber = "";
        cachedItems = null;
        pinData = null;
        icData = track1 = unusedText = pinBlock = extraData = "";
    }

    /**
     * Queries state and then stops the SDK away from the caller's thread; resetTrans starts it.
     */
    class StopThread extends Thread {
        @Override
        public void run() {
            try {
                posSdk.queryState();
                if (posSdk != null)
                    posSdk.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    public void setDisconnected(boolean state) {
        disconnected = state;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * The disconnected flag is left unchanged here.
     */
    public void disconnect() {
        connected = false;
        device = null;
        bluetoothManager.disconnect();
    }

    /**
     * The connect happens on a new thread through AutoConnectTask, which reinitialises the SDK
     * first; results arrive on connectHandler.
     */
    public void connectDevice(final String address) {
        Thread connectThread = new Thread(new AutoConnectTask(this, address));
        connectThread.start();
    }

    /**
     * disconnected is cleared before connecting, so isDisconnected reads false while the attempt
     * is running; a null address does nothing.
     */
    final void autoConnectDevice(String deviceAddress) {
        if (deviceAddress != null) {
            AppLog.logInfo("TALMERIA_POS", "autoConnectDevice Doing... >>>   " + deviceAddress);
            this.disconnected = false;
            bluetoothManager.connect(deviceAddress, new AutoConnectListener(this));
        }
    }

    /**
     * Like connectDevice but for a chosen device; success posts 5003 with the model.
     */
    public void connectBluetoothDevice(BluetoothDevice device) {
        Thread connectThread = new Thread(new BindDeviceTask(this, device));
        connectThread.start();
    }

    void bindDevice(BluetoothDevice device) {
        if (device != null) {
            AppLog.logInfo("TALMERIA_POS", "bindservice >>>   " + device.getName());
            this.disconnected = false;
            bluetoothManager.connect(device, new BindDeviceListener(this, device));
        }
    }

    /**
     * The title follows the usage type, and an unlisted type keeps the previous title;
     * setTransParams must run first for the amount to appear in it.
     */
    public void processCore() {
        AppLog.logInfo("TALMERIA_POS", "processCore running... >>>   ");
        if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_QUERY_BALANCE) {
            title = "查询余额";
        } else if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_INCOME) {
            title = "金额: " + amount;
        } else if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION) {
            title = "应用交易";
        } else if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_CANCLE_TRANSACTION) {
            title = "撤销交易";
        } else if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_REALNAME_PAYMENT) {
            title = "金额: " + amount;
        }


        checkConnAndGetDevInfo();
    }

    /**
     * amount1 is in hundredths, so 1234 becomes 12.34 and the title shows "金额: 12.34". hintTxt is
     * later passed to card reading and PIN entry.
     */
    public void setTransParams(byte type, byte subType, int amount1, String hintTxt) {
        transType = type;
        transSubType = subType;
        amount = amount1 / 100.0;
        trackInfo = hintTxt;
    }

    /**
     * A -1 on resultHandler means the SDK is not ready; nothing else is attempted.
     */
    private void checkConnAndGetDevInfo() {
        if (!posSdk.isReady()) {
            AppLog.logInfo("TALMERIA_POS", "checkConnAndGetDevInf/isConnected--------- >>> 连接失败");
            sendWhat(resultHandler, -1);
        } else
            getDevInfo();
    }

    private void getDevInfo() {
        posSdk.startDeviceTask(new DevInfoCallback(this));
    }


    /**
     * The result comes back on EmvInitCallback, which calls readCard on success.
     */
    final void emvInit() {
        posSdk.runTransaction(0, new EmvInitCallback(this));
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Only stores the count and shows the failure line; reading is not restarted here.
     */
    public void onReadCardFail(int count) {
        retryCount = count;
        showDisplayLines(title, "读卡失败", null);
    }

    public boolean isFallback() {
        return fallback;
    }

    final void readCard() {
        // needInsertCard is consumed once, choosing the insert-only prompt for a single read.
        if (needInsertCard) {
            needInsertCard = false;
            showDisplayLines(title, "请插入IC卡", null);
        } else {
            showDisplayLines(title, "请刷卡或插卡", null);
        }
        posSdk.readParam(1);
        posSdk.startCardOperation(transType, trackInfo, true, 60, new CardReadListener(this));
    }

    final void startOnlineTrans() {
        onlineTrans();
    }

    /**
     * Uses the card number stored by onCardData, so it must run after card data has arrived.
     */
    private void onlineTrans() {
        showPinPrompt(title);

        posSdk.readParam(0);

        // USAGE_TYPE_QUERY_BALANCE takes the PIN with sub-type 0 and no hint text. Both report to
        // PinCallback.
        if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_QUERY_BALANCE) {
            posSdk.requestPin(60, 34, 6, 0, cardNumber, new PinCallback(this));
        } else {
            posSdk.requestPinExtended(60, 34, 6, transSubType, trackInfo, cardNumber, new PinCallback(this));
        }
    }

    /**
     * In mode 1 the session is accepted at once without touching the device. Otherwise
     * setTransData must have supplied both values: the host text is sent as its default-charset
     * bytes and the key as bytes decoded from hex.
     */
    private void startEmvTrans() {
        if (mode == 1) {
            this.processStepEnd(WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_ACCEPT, 1);
        } else {
            // If a conversion throws, the session ends without online authorization.
            try {
                dataBytes = dataText.getBytes();
                keyBytes = PosCommonUtils.hexToBytes(encryptedKeyHex);
            } catch (Exception e) {
                e.printStackTrace();
                resetTrans();
                return;
            }
            // the EMV result callback uploads the returned data once
            waitingEmvResult = true;
            posSdk.startOnlineAuth(dataBytes, keyBytes, emvExecCallback);
        }

    }

    /**
     * Stores the host reply and starts authorisation at once; it relies on the card and PIN steps
     * having finished.
     */
    public void setTransData(String codeHex, String respondHostInfo) {
        encryptedKeyHex = codeHex;
        dataText = respondHostInfo;
        startEmvTrans();
    }


    WtCallback.WtEmvExecCallback emvExecCallback = new EmvExecCallback(this);

    /**
     * ACCEPT only logs and resets. The denial and QPBOC outcomes also post 940 to 943 with the SDK
     * code. FALLBACK and TERMINATE post -23 and return before resetTrans, so the device is not
     * stopped and the caller can retry. Any unlisted step is logged as terminated and reset.
     */
    void processStepEnd(WtCallback.WtEmvExecCallback.TRANS_RESULT step, int result) {
        String msg = "交易终止";
        if (step == WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_ACCEPT)
            msg = "交易成功";
        else if (step == WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_DENIAL) {
            msg = "交易拒绝";
            sendWithError(errorHandler, 940, "交易拒绝", result);
        } else if (step == WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_FALLBACK) {
            fallback = true;
            retryCount++;
            sendWhat(resultHandler, -23);
            return;
        } else if (step == WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_QPBOC_ACCEPT) {
            msg = "QPBOC交易接受";
            sendWithError(errorHandler, 941, "QPBOC交易接受", result);
        } else if (step == WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_QPBOC_DENIAL) {
            msg = "QPBOC拒绝";
            sendWithError(errorHandler, 942, "QPBOC拒绝", result);
        } else if (step == WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_QPBOC_ONLINE) {
            msg = "QPBOC请求交易联机";
            sendWithError(errorHandler, 943, "QPBOC请求交易联机", result);
        } else if (step == WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_TERMINATE) {
            fallback = true;
            retryCount++;
            sendWhat(resultHandler, -23);
            return;
        }

        AppLog.logInfo("TALMERIA_POS", " processStepEnd/ >>> msg = " + msg + " errCode= " + result);
        resetTrans();
    }


    /**
     * Lets the caller close the session as accepted with code 1; notifyTransAcceptedAgain does
     * exactly the same.
     */
    public void notifyTransAccepted() {
        processStepEnd(WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_ACCEPT, 1);
    }


    public void notifyTransAcceptedAgain() {
        processStepEnd(WtCallback.WtEmvExecCallback.TRANS_RESULT.EMV_TRANS_ACCEPT, 1);
    }


    /**
     * Clears the retry flags and stops the SDK on a separate thread; the card fields stay until
     * the next resetTransState.
     */
    public void resetTrans() {
        retryCount = 0;
        fallback = false;
        needInsertCard = false;
        new StopThread().start();
    }

    /**
     * The upload runs only for the saved TALMERIA_POS type and when the singleton's mode is 2. It
     * runs on a new CardAuthRetryThread so the callback thread does not wait on the uploads.
     */
    final void retryCardAuth(String bytesToHexString) {
        if (bytesToHexString != null
                && PosSettingsStore.getInstance().getSavedDevType() == PosDevType.TALMERIA_POS
                && getInstance().mode == 2) {
            new CardAuthRetryThread(this, bytesToHexString).start();
        }
    }
}
