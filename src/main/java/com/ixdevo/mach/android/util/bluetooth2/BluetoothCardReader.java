/*
 * Keeps one app-wide Bluetooth connection to a card reader and turns the reader SDK's events into
 * numbered messages for whichever Android Handler was set last. connectDevice starts a connect on
 * a worker thread, and the SDK then calls connected or disconnect, which update the connection
 * flags and the app's PosSettings. startDetectCard arms an IC read, which starts either at once or
 * when cardDetected reports an insertion. Chip and swipe data are copied into PosSettings before a
 * success or failure code is posted. For chip cards, secondAuth later feeds the host response code
 * back to the card on another thread and reports field 55 upstream.
 */
package com.ixdevo.mach.android.util.bluetooth2;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.imagpay.BluetoothBean;
import com.imagpay.BluetoothHandler;
import com.imagpay.BluetoothListener;
import com.imagpay.ErrMsg;
import com.imagpay.Settings;
import com.imagpay.SwipeHandler;
import com.imagpay.ble.BleHandler;
import com.imagpay.emv.EMVApp;
import com.imagpay.emv.EMVConfigure;
import com.imagpay.emv.EMVConstants;
import com.imagpay.emv.EMVResponse;
import com.imagpay.enums.BluetoothType;
import com.imagpay.enums.CardDetected;
import com.imagpay.enums.PayCompany;
import com.imagpay.enums.PinPadEvent;
import com.imagpay.spp.SppHandler;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.ApiResult;

public class BluetoothCardReader implements BluetoothListener {
    /**
     * Built lazily by getInstance; the constructor is private, so this is the only reader.
     */
    private static BluetoothCardReader instance;

    public BluetoothHandler bluetoothHandler;
    /**
     * Set in connected. Any value other than BLE, including null before the first connection,
     * makes the swipe, IC and second-auth paths use sppHandler.
     */
    BluetoothType bluetoothType;

    BleHandler bleHandler;
    SppHandler sppHandler;
    private Settings settings;

    /**
     * True while an EMV chip transaction runs. processIcCard returns without work while it is set.
     * It is cleared when processIcCard ends, after uploadSecondAuth, or when a card removal is
     * reported.
     */
    private boolean processing = false;
    /**
     * Gate that allows one connect attempt at a time. connectDevice and connected clear it;
     * disconnect and setConnectable reopen it.
     */
    private boolean connectable = true;
    private boolean connected = false;
    /**
     * One-shot arm set by startDetectCard and consumed by startIcRead. The read starts at most
     * once per arm, even if both the immediate check and the insertion event arrive.
     */
    private boolean icReadPending = false;


    /**
     * Receiver of every status code; while it is null, sendMessage and sendMessageWithObj drop
     * their messages.
     */
    private Handler handler;

    /**
     * Registers this object as the SDK's listener, so all connection and card events come back
     * through the overridden callbacks below.
     */
    private BluetoothCardReader(Context context) {
        bluetoothHandler = new BluetoothHandler(context);
        bluetoothHandler.addBluetoothListener(this);
        bluetoothHandler.setSppPrefix("LS");
    }


    public static BluetoothCardReader getInstance() {
        if (instance == null) {
            synchronized (BluetoothCardReader.class) {
                if (instance == null) {
                    // Uses the application context, so the singleton holds no Activity.
                    instance = new BluetoothCardReader(MyApplication.getInstance().getApplicationContext());
                }
            }
        }
        return instance;
    }


    public BleHandler getBleHandler() {
        return bleHandler;
    }

    public SppHandler getSppHandler() {
        return sppHandler;
    }


    public void setHandler(Handler handler) {
        // Writes through the singleton field; that is the same object as this once getInstance has
        // run.
        instance.handler = handler;
    }

    /**
     * 连接设备
     */
    public void connectDevice(BluetoothDevice device) {
        // Calls made while a connect is pending or a device is connected do nothing. The device is
        // always wrapped as BLE, and the connect runs on its own thread.
        if (connectable) {
            connectable = false;
            AppLog.logDebug(PosManager.TAG, "准备连接设备connectDevice 。。。。 ");
            BluetoothBean bluetoothBean = new BluetoothBean(device, BluetoothType.BLE);
            new Thread(new ConnectRunnable(this, bluetoothBean)).start();
        }
    }

    /**
     * 断开设备
     */
    public void disconnectDevice( BluetoothType bluetoothType) {
        AppLog.logDebug(PosManager.TAG, "调用断开命令》》》》");
        // Types other than BLE and SPP do nothing. The flags are not reset here; that happens when
        // the SDK calls disconnect.
        if (bluetoothType == BluetoothType.BLE) {
            if (getBleHandler() != null) {
                getBleHandler().cancelConnect();
            }
        }
        else if (bluetoothType == BluetoothType.SPP) {
            if (getSppHandler() != null) {
                getSppHandler().close();
            }
        }
    }


    public void setConnectable(boolean connectable) {
        this.connectable = connectable;
    }

    public boolean isConnected() {
        // Reports the SDK's state, not the connected field set by setConnected.
        return bluetoothHandler.isConnected();
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public void findReader(com.imagpay.BluetoothBean rd) {

    }

    @Override
    public void disconnect() {
        AppLog.logDebug(PosManager.TAG, "中磁机具 断开 成功");
        // Reopens the connect gate, clears both app-level connected flags and posts 5014.
        connectable = true;
        connected = false;
        MyApplication.getInstance().getPosSettings().setConnected(false);
        MyApplication.getInstance().getCardReader().setConnected(false);
        sendMessage(handler, 5014);
    }

    @Override
    public void connected(BluetoothType bluetoothType) {
        try {
            // Exceptions anywhere in this block are printed and swallowed, so a failure after the
            // flags are set leaves the reader marked connected with no 5003 message posted.
            connectable = false;
            connected = true;
            AppLog.logDebug(PosManager.TAG, "中磁机具 连接 成功");
            MyApplication.getInstance().getPosSettings().setConnected(true);
            MyApplication.getInstance().getCardReader().setConnected(true);
            this.bluetoothType = bluetoothType;
            MyApplication.getInstance().getPosSettings().setBluetoothType(bluetoothType);
            if (bluetoothType == BluetoothType.BLE) {
                // Takes the shared handler for the reported transport; only BLE also gets a
                // command timer of 10.
                bleHandler = bluetoothHandler.shareBleInstance();
                bleHandler.setShowAPDU(true);
                bleHandler.setCommandTimer(10);
            }
            if (bluetoothType == BluetoothType.SPP) {
                sppHandler = bluetoothHandler.shareSppInstance();
                sppHandler.setShowAPDU(true);
            }

            // settings is first set here, so startDetectCard and processIcCard need a completed
            // connection before they are called.
            settings = bluetoothHandler.shareSettingsInstance();
            String deviceId = settings.getDeviceID();
            // Keep only the last 16 characters of the device ID.
            if (deviceId != null && deviceId.length() > 16) {
                // For example, a 20-character ID loses its first 4 characters.
                deviceId = deviceId.substring(deviceId.length() - 16,
                        deviceId.length());
            }
            AppLog.logDebug(PosManager.TAG, "pinpadid = " + deviceId);

            MyApplication.getInstance().getPosSettings().setDeviceModel(deviceId);
            MyApplication.getInstance().getPosSettings().setSerialNumber(settings.getSN());

            // A null or empty ID posts -5003 with "000"; otherwise 5003 carries the trimmed ID.
            if (TextUtils.isEmpty(deviceId)) {
                sendMessageWithObj(handler, -5003, "000");
            }
            else {
                sendMessageWithObj(handler, 5003, deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * synchronized so that the immediate check in startDetectCard and the INSERTED callback cannot
     * both pass the icReadPending test. It posts 5007, then runs EMV off the caller's thread.
     */
    private synchronized void startIcRead() {
        if (icReadPending) {
            icReadPending = false;
            AppLog.logDebug(PosManager.TAG, "开始IC卡读取,请勿拔卡...");
            sendMessage(handler, 5007);
            new Thread(new IcCardRunnable(this)).start();
        }
    }

    public void startDetectCard() {
        icReadPending = true;

        // A reply equal to "003f" means the read starts now; any other reply, or null, waits for
        // an INSERTED event.
        String swypeData = settings.writeDetectCard();
        if (swypeData != null && swypeData.equals("003f")) {
            startIcRead();
        }
    }

    @Override
    public void cardDetected(CardDetected obj) {
        // INSERTED starts a read only if one is armed. REMOVED clears processing. SWIPED reads
        // magnetic data through the handler that matches the transport. ICCHIP posts -5010 without
        // reading.
        if (obj == CardDetected.INSERTED) {
            AppLog.logDebug(PosManager.TAG, "检测到卡片插入了");
            startIcRead();
        }
        else if (obj == CardDetected.REMOVED) {
            processing = false;
            AppLog.logDebug(PosManager.TAG, "检测到IC卡拔出");
        }
        else if (obj == CardDetected.SWIPED) {
            if (bluetoothType == BluetoothType.BLE) {
                processSwipe(bleHandler);
            }
            else {
                processSwipe(sppHandler);
            }
        }
        else if (obj == CardDetected.ICCHIP) {
            sendMessage(handler, -5010);
        }
    }

    @Override
    public void pinPad(PinPadEvent obj) {

    }

    @Override
    public void errMsg(ErrMsg obj) {
        AppLog.logDebug(PosManager.TAG, "中磁  >>> ErrMsg  =  " + obj.getMsg() + " code = " + obj.getCode());
    }

    @Override
    public void startedDiscovery() {

    }

    @Override
    public void finishedDiscovery() {

    }

    @Override
    public void parseData(String data) {

    }

    synchronized void processIcCard(SwipeHandler handler) {
        // The card is reset before the processing check, so a repeated call still issues a reset
        // before it returns.
        String atr = settings.icReset();
        if (processing) {
            return;
        }
        processing = true;
        // A null ATR or one beginning "ff3f" posts -5011 and releases processing without running
        // EMV.
        if (atr == null || atr.startsWith("ff3f")) {
            sendMessage(this.handler, -5011);
            processing = false;
            return;
        }

        handler.setOnlineGAC(true);
        // The EMV configuration uses the terminal code from the current transaction and offers two
        // applications, both set up with partial-match selection.
        EMVConfigure emvConfigure = new EMVConfigure(MyApplication.getInstance().getTransactionData().getTerminalCode());
        emvConfigure.addAID(createVisaApp());
        emvConfigure.addAID(createMasterApp());

        handler.emvProcess(emvConfigure.getEmvConfig());

        // PosSettings fields are reused for chip data: the session key holds the IC sequence, the
        // working key holds field 55, the serial number holds encrypted track 2 and the master key
        // holds the IC random. Device type "1" marks a chip read for secondAuth.
        MyApplication.getInstance().getPosSettings().setCardNumber(handler.getIcPan());
        MyApplication.getInstance().getPosSettings().setDeviceType("1");
        MyApplication.getInstance().getPosSettings().setSessionKey(handler.getIcSeq());
        MyApplication.getInstance().getPosSettings().setWorkingKey(handler.getIcField55());
        MyApplication.getInstance().getPosSettings().setSerialNumber(handler.getICEncryptedTrack2Data(PayCompany.SHBF));
        MyApplication.getInstance().getPosSettings().setFirmwareVersion("");
        MyApplication.getInstance().getPosSettings().setRetryCount(1);
        MyApplication.getInstance().getPosSettings().setMasterKey(handler.getICRandom());
        processing = false;
        // Success is judged only by field 55 starting with "9f26". Anything else reports -5006.
        // On success the card stays powered until uploadSecondAuth gives it the host's result.
        if (handler.getIcField55().startsWith("9f26"))
            sendMessage(this.handler, 5006);
        else {
            handler.icOff();
            sendMessage(this.handler, -5006);
        }
    }


    /**
     * Runs only when the last card was read as a chip (device type "1"). A swipe sets "0", so no
     * second authorisation is sent.
     */
    public void secondAuth(final String respCode){
        AppLog.logDebug(PosManager.TAG, "开始二次授权 f39 = " + respCode);
        if ("1".equalsIgnoreCase(MyApplication.getInstance().getPosSettings().getDeviceType()))
        {
            new Thread(new SecondAuthRunnable(this,respCode)).start();
        }
    }


    /**
     * Shares processing and the object lock with processIcCard. It clears processing and powers
     * the card off only if no exception occurs first.
     */
    synchronized void uploadSecondAuth(SwipeHandler handler, String respCode)
    {
        try {
            EMVResponse emvResponse = new EMVResponse();
            // check f39
            if ("00".equalsIgnoreCase(respCode)) {
                emvResponse.setARC("3030");
            } else {
                emvResponse.setARC("3033");
            }

            emvResponse.setIAD("");
            emvResponse.setScript("");
            // The status is ONLINE_APPROVE with an empty IAD and script whatever respCode was;
            // only the ARC carries the host decision.
            emvResponse.setStatus(EMVConstants.ONLINE_APPROVE);
            handler.setOnlineTransData(emvResponse);

            // Field 55 is read again after the card has taken the response, and is uploaded with
            // the PIN, the device model and the stored IC sequence.
            String data = handler.getIcField55();

            ApiResult apiResult = MyApplication.getInstance().getDevice().upLoadDownCardResult(MyApplication.getInstance().getPosSettings().getPin(), MyApplication.getInstance().getPosSettings().getDeviceModel(), MyApplication.getInstance().getPosSettings().getSessionKey(), data);

            AppLog.logDebug(PosManager.TAG, "上报二次授权 icField55 = " + data + " 上报结果 " + apiResult.getCode());

            handler.icOff();
            processing = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void processSwipe(SwipeHandler handler) {
        try {
            AppLog.logDebug(PosManager.TAG, "检测到刷磁条卡");

            // Device type "0" blocks secondAuth. The chip key fields are emptied, track 2 and
            // track 3 go into the serial-number and firmware fields, and 5006 is posted unless a
            // read throws.
            MyApplication.getInstance().getPosSettings().setCardNumber(handler.getMagPan());
            MyApplication.getInstance().getPosSettings().setDeviceType("0");
            MyApplication.getInstance().getPosSettings().setSessionKey("");
            MyApplication.getInstance().getPosSettings().setWorkingKey("");
            MyApplication.getInstance().getPosSettings().setSerialNumber(handler.getTrack2Data());
            MyApplication.getInstance().getPosSettings().setFirmwareVersion(handler.getTrack3Data());
            MyApplication.getInstance().getPosSettings().setRetryCount(1);
            MyApplication.getInstance().getPosSettings().setMasterKey(handler.getTrackRandom());

            sendMessage(this.handler, 5006);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void sendMessageWithObj(Handler mHandler, int what, Object obj) {
        if (mHandler != null) {
            // Takes a pooled message from the handler and builds a new one only if none is
            // returned.
            Message msg = mHandler.obtainMessage();
            if (msg == null) {
                msg = new Message();
            }
            msg.what = what;
            msg.obj = obj;
            mHandler.sendMessage(msg);
        }
    }

    protected void sendMessage(final Handler mHandler, final int what) {
        if (mHandler != null) {
            // Same as sendMessageWithObj, but without a payload object.
            Message msg = mHandler.obtainMessage();
            if (msg == null) {
                msg = new Message();
            }
            msg.what = what;
            mHandler.sendMessage(msg);
        }
    }


    private EMVApp createVisaApp() {
        // Fixed EMV application parameters. createMasterApp uses identical values and differs only
        // in the AID.
        EMVApp app = new EMVApp();
        app.setAppName("");
        app.setAID("A0000000031010");
        app.setSelFlag(EMVConstants.PART_MATCH);
        app.setPriority((byte) 0);
        app.setTargetPer((byte) 14);
        app.setMaxTargetPer((byte) 32);
        app.setFloorLimitCheck((byte) 1);
        app.setFloorLimit(5);
        app.setThreshold(28);
        app.setTACDenial("0010000000");
        app.setTACOnline("FC78FCF8F0");
        app.setTACDefault("FC78FCF8F0");
        app.setAcquierId("000000123456");
        app.setDDOL("039F3704");
        app.setTDOL("");
        app.setVersion("0020");
        return app;
    }

    /**
     * Mirrors createVisaApp in every field except the AID.
     */
    private EMVApp createMasterApp() {
        EMVApp app = new EMVApp();
        app.setAppName("");
        app.setAID("A0000000041010");
        app.setSelFlag(EMVConstants.PART_MATCH);
        app.setPriority((byte) 0);
        app.setTargetPer((byte) 14);
        app.setMaxTargetPer((byte) 32);
        app.setFloorLimitCheck((byte) 1);
        app.setFloorLimit(5);
        app.setThreshold(28);
        app.setTACDenial("0010000000");
        app.setTACOnline("FC78FCF8F0");
        app.setTACDefault("FC78FCF8F0");
        app.setAcquierId("000000123456");
        app.setDDOL("039F3704");
        app.setTDOL("");
        app.setVersion("0020");

        return app;
    }
}
