/*
 * Manages the reader connection and card transactions through the reader SDK, handing each SDK
 * call a callback object that reads and writes this singleton's package-private fields. connect
 * opens the device over Bluetooth, and a successful open triggers a merchant-data request;
 * startTransaction pads the amount and waits for a card. A magnetic card flows through readPan and
 * the track-data read, and an IC card through startPboc and then continuePBOC; each path stores
 * card fields in PosSettings and reports to callbackHandler. The host then passes the online reply
 * to processOnlineData, and that result is uploaded on a background thread.
 */
package com.ixdevo.mach.android.util.landipos;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;

import com.landicorp.android.mpos.reader.LandiMPos;
import com.landicorp.android.mpos.reader.model.PBOCOnlineData;
import com.landicorp.android.mpos.reader.model.StartPBOCParam;
import com.landicorp.mpos.reader.BasicReaderListeners;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;

public class LandiReaderManager extends ReaderBase {
    static final String logTag = PosManager.TAG;
    private static LandiReaderManager instance = null;

    LandiMPos reader = null;
    private DeviceInfo deviceInfo;
    Handler callbackHandler = null;
    boolean connected = false;
    /**
     * This is false while an open is in progress or the link is up; only resetConnection sets it
     * back to true, which is what lets connect run again.
     */
    boolean idle = true;
    boolean icPromptShown = false;
    boolean pbocFailed = false;
    /**
     * This twelve-digit amount string is set by startTransaction and reused by startPboc as the
     * authorized amount.
     */
    private String amount;
    private BroadcastReceiver disconnectReceiver = new DisconnectReceiver(this);

    public static synchronized LandiReaderManager getInstance() {
        if (instance == null) {
            instance = new LandiReaderManager();
        }
        return instance;
    }

    private LandiReaderManager() {
        try {
            reader = LandiMPos.getInstance(MyApplication.getInstance().getApplicationContext());

            IntentFilter filter = new IntentFilter();
            filter.addAction(this.bleBroadcastAction);
            MyApplication.getInstance().getApplicationContext().registerReceiver(disconnectReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void formatAmount(int amount) {
        // Left-pads to twelve digits by appending the amount to twelve zeros and keeping the last
        // twelve characters, so 1234 gives "000000001234"; a negative amount gives all zeros.
        if (amount < 0) {
            this.amount = "000000000000";
        } else {
            String strAmt = "000000000000";
            strAmt = strAmt + amount;
            this.amount = strAmt.substring(strAmt.length() - 12, strAmt.length());
        }
    }

    public void setCallbackHandler(Handler handler) {
        this.callbackHandler = handler;
    }

    final void requestDeviceInfo() {
        AppLog.logInfo(logTag, "准备获取设备信息 >>> >>> >>>> >>>>");
        reader.getUserData(new MerchantInfoCallback(this), 5);
    }

    public void connect(String mac) {
        // Ignores the call while another open is pending or has already succeeded.
        if (!idle) {
            return;
        }
        idle = false;
        AppLog.logInfo(logTag, "连接联迪pos >>> " + mac);
        deviceInfo = new DeviceInfo();
        deviceInfo.setName("");
        deviceInfo.setIdentifier(mac);
        deviceInfo.setDevChannel(CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH);

        reader.openDevice(CommunicationManagerBase.CommunicationMode.MODE_MASTERSLAVE, deviceInfo, new OpenDeviceCallback(this));
    }

    public void disconnect() {
        reader.closeDevice(new CloseDeviceCallback(this));
    }

    public void resetConnection() {
        this.idle = true;
        connected = false;
    }

    public boolean isConnected() {
        // Both the SDK link and the flag set by openSucc must hold.
        return reader.isConnected() && connected;
    }

    public void cancelTrade() {
        reader.cancleTrade();
    }

    public void startTransaction(int amount) {
        formatAmount(amount);
        waitForCard();
    }

    private void waitForCard() {
        BasicReaderListeners.WaitCardType waitCardType = BasicReaderListeners.WaitCardType.MAGNETIC_IC_CARD_RFCARD;
        reader.waitingCard(waitCardType, amount, "请刷卡", timeout, new WaitingCardCallback(this));
    }

    final void startPboc() {
        StartPBOCParam param = new StartPBOCParam();
        param.setTransactionType(getTransactionType());
        param.setAuthorizedAmount(amount);
        param.setOtherAmount("000000000000");
        param.setDate(DateUtils2.getDate());
        param.setTime(DateUtils2.getTime());
        param.setForbidContactCard(false);
        param.setForceOnline(true);
        param.setForbidMagicCard(false);
        param.setForbidContactlessCard(false);

        reader.startPBOC(param, new EmvProcessCallback(this));
    }

    final void readPan() {
        reader.getPANPlain(new PanCallback(this));
    }

    public void processOnlineData(String f39, String f55) {
        // This acts only when the EMV path has set the card type to "1"; after a magnetic read the
        // type is "0" and nothing is sent to the reader.
        if ("1".equalsIgnoreCase(MyApplication.getInstance().getPosSettings().getDeviceType())) { // IC卡交易
            AppLog.logInfo(logTag, "onlineDataProcess/start >>> >>> F39 = " + f39 + " F55 = " + f55);
            PBOCOnlineData onlineData = new PBOCOnlineData();
            onlineData.setAuthRespCode(HexUtil.toAsciiBytes(f39)); // 39域
            onlineData.setOnlineData(HexUtil.hexToBytes(f55));// 55域
            reader.onlineDataProcess(onlineData, new OnlineDataCallback(this));
        }
    }

    void uploadOnlineResult(String icCardData) {
        new OnlineUploadThread(this, icCardData).start();
    }
}
