/*
 * Drives a single Bluetooth card reader through the QPOSService library and turns its callbacks
 * into Handler messages for the UI. Callers share the instance from getInstance, set a Handler
 * with setHandler, call startTransaction to connect, and then call prepareReadCard to start a
 * read. The reader then calls QPosCallback: successful stripe or chip reads write card data into
 * the application's PosSettings and post code 5006, while failures post negative codes. The static
 * connected flag is raised and cleared by the connect and disconnect callbacks, and isConnected
 * reads it. Batch data from the reader is handed to UploadResultThread so the upload runs off the
 * callback thread.
 */
package com.ixdevo.mach.android.mpos.qpos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dspread.xpos.QPOSService;
import com.ixdevo.mach.android.mpos.PosSettings;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;

/**
 * Lazily built singleton, because the constructor registers a listener with QPOSService and a
 * second instance would register a second one.
 */
public class QPosManager {
    /**
     * Created in getInstance under the class lock, so every caller shares one service and one
     * callback.
     */
    private static QPosManager instance;
    /**
     * Null when QPOSService.getInstance returned null in initService; cancelTransaction and
     * isConnected check for that case, while the other public methods call it directly.
     */
    private QPOSService qposService;
    /**
     * Receiver of every message posted by sendMessage; until setHandler is called it is null and
     * those messages are dropped without error.
     */
    private Handler handler;

    /**
     * Set true in onRequestQposConnected and false in onRequestQposDisconnected; isConnected only
     * reports it while qposService exists.
     */
    public static boolean connected = false;

    /**
     * Single listener instance passed to initListener; all reader events for this manager arrive
     * here.
     */
    private QPosCallback callback;

    /**
     * Fourteen digits in year, month, day, hour, minute, second order; refreshed by
     * prepareReadCard, so onRequestTime answers with the moment the current read started rather
     * than the moment of the request.
     */
    private String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());

    private QPosManager() {

        initService();

    }

    /**
     * synchronized so two threads calling at once cannot each see null and build two managers.
     */
    public static synchronized QPosManager getInstance() {
        if (instance == null) {
            instance = new QPosManager();
        }
        return instance;
    }

    /**
     * Uses Looper.myLooper(), the looper of the calling thread, so reader callbacks are delivered
     * on whichever thread first calls getInstance.
     */
    private void initService() {

        qposService = QPOSService.getInstance(QPOSService.CommunicationMode.BLUETOOTH_2Mode);
        if (qposService == null){
            AppLog.logInfo("QPosManager", "qpos CommunicationMode unknow");
        }else {

            callback = new QPosCallback();
            qposService.setContext(MyApplication.getInstance());
            Handler handler = new Handler(Looper.myLooper());

            qposService.initListener(handler, callback);
        }

    }

    /**
     * Only disconnects the link; connected is cleared later, when the service reports the
     * disconnect through onRequestQposDisconnected.
     */
    public void cancelTransaction() {
        if (qposService != null) {

            AppLog.logInfo("QPosManager", "");

            if (isConnected()) {
                qposService.disconnectBT();
            }

        }
    }

    /**
     * Returns false whenever qposService is null, even if the static flag was left true.
     */
    public boolean isConnected() {

        AppLog.logInfo("QPosManager", "");

        boolean ret = false;
        if(qposService!=null) {

            AppLog.logInfo("QPosManager", "" + connected);

            ret = connected;
        }
        return ret;
    }

    /**
     * Resets the reader state and drops any existing link before connecting, so each transaction
     * starts on a fresh connection. Any exception, including one from a null qposService, is
     * printed and not rethrown, so the caller only sees whether callbacks follow.
     */
    public void startTransaction(String amount) {

        try {

            qposService.resetPosStatus();
            qposService.disconnectBT();

            qposService.connectBluetoothDevice(true, 25, amount);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setHandler(Handler _handler) {
        this.handler = _handler;
    }

    /**
     * Called to arm the reader; onRequestTransactionResult also calls it after a terminated read
     * or failed application selection, so the reader waits for another card at once.
     */
    public void prepareReadCard() {

        AppLog.logInfo("QPosManager", "读卡准备就绪");

        // New timestamp per read attempt; onRequestTime sends this value back to the reader.
        timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
        qposService.resetPosStatus();
        qposService.doTrade(60);
    }

    public void resetDevice() {
        qposService.resetPosStatus();
    }

    /**
     * The empty-string concatenation means a null argument is sent as the text "null".
     */
    public void sendCommand(String cmd) {

        qposService.sendOnlineProcessResult("" + cmd);

    }

    /*
    * 向上层 发送消息
    */
    private void sendMessage(Handler handler, int msgType) {
        // With no handler set, the message is skipped entirely.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            if (msg == null) {
                msg = new Message();
            }
            msg.what = msgType;
            handler.sendMessage(msg);
        }
    }

    /*
    * 向上层 发送消息，同时传递obj
    */
    private void sendMessage(Handler handler, int msgType, Object obj) {
        // Same as the one-argument form but attaches obj, which onQposIdResult uses to hand the
        // device number to the UI.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            if (msg == null) {
                msg = new Message();
            }
            msg.what = msgType;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /*************************************
     * QPos回调接口
     *****************************************/
    class QPosCallback implements QPOSService.QPOSServiceListener{
        @Override
        public void a() {

        }

        @Override
        public void a(boolean b) {

        }

        @Override
        public void a(boolean b, String s) {

        }

        @Override
        public void a(QPOSService.UpdateInformationResult updateInformationResult) {

        }

        @Override
        public void a(boolean b, String s, String s1, int i) {

        }

        @Override
        public void c(String s) {

        }

        @Override
        public void f(String s) {

        }

        @Override
        public void g(String s) {

        }

        @Override
        public void h(String s) {

        }

        @Override
        public void b(boolean b) {

        }

        @Override
        public void c(Hashtable<String, String> hashtable) {

        }

        @Override
        public void h() {

        }

        @Override
        public void b(boolean b, String s, String s1, int i) {

        }

        @Override
        public void a(boolean b, String s, int i) {

        }

        @Override
        public void c(boolean b) {

        }

        @Override
        public void b(boolean b, String s, int i) {

        }

        @Override
        public void d(String s) {

        }

        @Override
        public void a(boolean b, Hashtable<String, String> hashtable) {

        }

        @Override
        public void d(Hashtable<String, String> hashtable) {

        }

        @Override
        public void a(byte[] bytes) {

        }

        @Override
        public void c(boolean b, String s) {

        }

        @Override
        public void e(String s) {

        }

        @Override
        public void g(boolean b) {

        }

        @Override
        public void b(boolean b, String s) {

        }

        @Override
        public void a(QPOSService.Error error) {

        }

        @Override
        public void b(boolean b, Hashtable<String, Object> hashtable) {

        }

        @Override
        public void g() {

        }

        @Override
        public void a(HashMap<String, String> hashMap) {

        }

        @Override
        public void f(boolean b) {

        }

        @Override
        public void f() {

        }

        @Override
        public void i() {

        }

        @Override
        public void k() {

        }

        // 设备信息回调
        @Override
        public void onQposIdResult(Hashtable<String, String> hashtable) {
            // Missing keys fall back to an empty string, so the startsWith and contains checks
            // below run on a value that is never null.
            String posId  = hashtable.get("posId")==null? "":hashtable.get("posId");
            String cccID  = hashtable.get("")==null? "":hashtable.get("");
            String deviceId  = hashtable.get("deviceNumber")==null? "":hashtable.get("deviceNumber");
            AppLog.logInfo("QPosManager", ""+posId+"||"+cccID+"||"+deviceId);
            // The token keeps posId from its first "217" onward only when posId starts with "0";
            // for example "00217AB" becomes "217AB", while "12170" is stored unchanged.
            MyApplication.getInstance().getPosSettings().setToken(posId.startsWith("0")&&posId.contains("217")?posId.substring(posId.indexOf("217")):posId);
            MyApplication.getInstance().getPosSettings().setDeviceModel(deviceId);

            // Posted after PosSettings is updated, so the handler can read the new device model
            // straight away.
            sendMessage(handler, 5003, deviceId);
        }

        @Override
        public void h(boolean b) {

        }

        // 刷卡结果回调
        @Override
        public void onDoTradeResult(QPOSService.DoTradeResult result, Hashtable<String, String> decodeData) {
            AppLog.logInfo("QPosManager", ""+result);

            // NONE, NOT_ICC, BAD_SWIPE and NO_RESPONSE all post -5006, so the handler cannot tell
            // these failures apart by code.
            if (result == QPOSService.DoTradeResult.NONE) {
                AppLog.logInfo("QPosManager", "");
                sendMessage(handler,-5006);
            } else if (result == QPOSService.DoTradeResult.ICC) {
                AppLog.logInfo("QPosManager", "");
                // A chip card is handed to EMV processing; its card data arrives later through
                // onRequestOnlineProcess rather than here.
                qposService.doEmvApp(QPOSService.EmvOption.START);
            } else if (result == QPOSService.DoTradeResult.NOT_ICC) {

                AppLog.logInfo("QPosManager", "");
                sendMessage(handler,-5006);

            } else if (result == QPOSService.DoTradeResult.BAD_SWIPE) {

                AppLog.logInfo("QPosManager", "");

                sendMessage(handler,-5006);

            } else if (result == QPOSService.DoTradeResult.MCR) {
                AppLog.logInfo("QPosManager", "decodeData: " + decodeData.keySet());
                String formatID = decodeData.get("formatID");
                final PosSettings settings = MyApplication.getInstance().getPosSettings();
                String maskedPAN = decodeData.get("maskedPAN");
                String expiryDate = decodeData.get("expiryDate");
                String cardHolderName = decodeData.get("cardholderName");
                String ksn = decodeData.get("");
                String serviceCode = decodeData.get("serviceCode");
                String track1Length = decodeData.get("");
                String track2Length = decodeData.get("");
                String track3Length = decodeData.get("");
                String encTracks = decodeData.get("encTracks");
                String encTrack1 = decodeData.get("encTrack1");
                String encTrack2 = decodeData.get("encTrack2");
                String encTrack3 = decodeData.get("encTrack3");
                String partialTrack = decodeData.get("partialTrack");
                String pinKsn = decodeData.get("");
                String trackksn = decodeData.get("trackksn");
                String pinBlock = decodeData.get("pinBlock");
                String encPAN = decodeData.get("");
                String trackRandomNumber = decodeData.get("trackRandomNumber");
                String pinRandomNumber = decodeData.get("pinRandomNumber");
                // Expects serviceCode in decodeData. A first digit of 2 or 6 (for example "201")
                // posts -5010 and stores nothing, while "101" continues to store the stripe data.
                if(serviceCode.startsWith("2") || serviceCode.startsWith("6")){
                    sendMessage(handler,-5010);
                }else {
                    // Writes the stripe results into the same PosSettings setters the chip path
                    // uses, so later steps read card data from one place whichever way the card
                    // was read.
                    settings.setDeviceAddress(maskedPAN);
                    settings.setSerialNumber(encTrack2);
                    settings.setFirmwareVersion("");
                    settings.setMasterKey(trackRandomNumber);
                    settings.setRetryCount(1);
                    // Session and working keys are cleared because only the chip path fills them;
                    // without this, values from an earlier chip read would carry over.
                    settings.setSessionKey("");
                    settings.setWorkingKey("");
                    // "0" here and "1" in onRequestOnlineProcess are the values that tell the
                    // stripe path and the chip path apart.
                    settings.setDeviceType("0");
                    // Posted only after every setter above has run, so the handler sees complete
                    // data.
                    sendMessage(handler,5006);                     //////刷卡成功
                    AppLog.logInfo("QPosManager", "swipe card:" + "");
                }
            } else if(result == QPOSService.DoTradeResult.NFC_ONLINE || result == QPOSService.DoTradeResult.NFC_OFFLINE){
	            AppLog.logInfo("QPosManager", result+", decodeData: " + decodeData.keySet());
                String formatID = decodeData.get("formatID");
                if (formatID.equals("31") || formatID.equals("40") || formatID.equals("37") || formatID.equals("17") || formatID.equals("11") || formatID.equals("10")) {
                    String maskedPAN = decodeData.get("maskedPAN");
                    String expiryDate = decodeData.get("expiryDate");
                    String cardHolderName = decodeData.get("cardholderName");
                    String serviceCode = decodeData.get("serviceCode");
                    String trackblock = decodeData.get("trackblock");
                    String psamId = decodeData.get("psamId");
                    String posId = decodeData.get("posId");
                    String pinblock = decodeData.get("pinblock");
                    String macblock = decodeData.get("macblock");
                    String activateCode = decodeData.get("activateCode");
                    String trackRandomNumber = decodeData.get("trackRandomNumber");
                } else {
                    String maskedPAN = decodeData.get("maskedPAN");
                    String expiryDate = decodeData.get("expiryDate");
                    String cardHolderName = decodeData.get("cardholderName");
                    String ksn = decodeData.get("");
                    String serviceCode = decodeData.get("serviceCode");
                    String track1Length = decodeData.get("");
                    String track2Length = decodeData.get("");
                    String track3Length = decodeData.get("");
                    String encTracks = decodeData.get("encTracks");
                    String encTrack1 = decodeData.get("encTrack1");
                    String encTrack2 = decodeData.get("encTrack2");
                    String encTrack3 = decodeData.get("encTrack3");
                    String partialTrack = decodeData.get("partialTrack");
                    String pinKsn = decodeData.get("");
                    String trackksn = decodeData.get("trackksn");
                    String pinBlock = decodeData.get("pinBlock");
                    String encPAN = decodeData.get("");
                    String trackRandomNumber = decodeData.get("trackRandomNumber");
                    String pinRandomNumber = decodeData.get("pinRandomNumber");
                }
                AppLog.logInfo("QPosManager", result+", 读卡: NFC拍卡成功");
            } else if (result == QPOSService.DoTradeResult.NFC_DECLINED) {
                // A declined contactless read posts -5009, the same code as a CANCEL transaction
                // result.
                sendMessage(handler,-5009);
                AppLog.logInfo("QPosManager", "");
            } else if (result == QPOSService.DoTradeResult.NO_RESPONSE) {
                AppLog.logInfo("QPosManager", "刷卡或插卡不正常");
                sendMessage(handler,-5006);

            }
        }

        @Override
        public void b(QPOSService.UpdateInformationResult updateInformationResult) {

        }

        // 设备请求交易金额
        @Override
        public void onRequestSetAmount() {
            AppLog.logInfo("QPosManager", "");
            // The amount goes to the reader as a whole number of cents in decimal text; for
            // example 1250 cents is sent as "1250".
            String money = String.valueOf(MyApplication.getInstance().getTransactionData().getAmountCents());
            QPOSService.TransactionType transactionType = QPOSService.TransactionType.GOODS;
            // A USAGE_TYPE outside the three listed cases keeps the GOODS default set above.
            switch (MyActivity.USAGE_TYPE) {
                case MyActivity.USAGE_TYPE_INCOME:
                    // 普通交易
                    transactionType = QPOSService.TransactionType.GOODS;
                    break;
                case MyActivity.USAGE_TYPE_QUERY_BALANCE:
                    // 查余额
                    transactionType = QPOSService.TransactionType.INQUIRY;
                    break;
                case MyActivity.USAGE_TYPE_CANCLE_TRANSACTION:
                    // 撤销
                    transactionType = QPOSService.TransactionType.VOID;
                    break;
            }
            qposService.setAmount(money, "0", "156", transactionType);
            AppLog.logInfo("QPosManager", "");
        }

        @Override
        public void a(ArrayList<String> arrayList) {

        }

        // 联机处理，保存IC卡数据
        @Override
        public void onRequestOnlineProcess(String tlv) {
            AppLog.logInfo("QPosManager", "onRequestOnlineProcess");
            // decodeIccData parses the TLV string from the reader into a table whose values are
            // read back as Strings.
            Hashtable decodeData =qposService.decodeIccData(tlv);

            String card_no = (String) decodeData.get("maskedPAN");
            String secondTrackData = (String) decodeData.get("encTrack2");
            String secondTrackRandomNumber = (String) decodeData.get("trackRandomNumber");
            String pinRandomNumber = (String) decodeData.get("pinRandomNumber");
            String pici = (String) decodeData.get("");
            String iccData = (String) decodeData.get("iccdata");
            PosSettings settings = MyApplication.getInstance().getPosSettings();
            // Fills the same PosSettings slots as the stripe path, but here the session key and
            // working key receive chip values and the device type is "1".
            settings.setDeviceAddress(card_no);
            settings.setSerialNumber(secondTrackData);
            settings.setFirmwareVersion("");
            settings.setMasterKey(secondTrackRandomNumber);
            settings.setRetryCount(1);
            settings.setSessionKey(pici);
            settings.setWorkingKey(iccData);
            settings.setDeviceType("1");
            // 5006 is the same success code as a swipe, so the handler tells the two apart through
            // the device type stored above.
            sendMessage(handler,5006);
            AppLog.logInfo("QPosManager", "onlineProcess: " + decodeData.keySet());
        }

        @Override
        public void onRequestTime() {
            AppLog.logInfo("QPosManager", "要求终端时间。已回覆");
            // Replies with the stored timestamp set by prepareReadCard or the constructor, not a
            // fresh clock reading.
            qposService.sendTime(timeStamp);
        }

        // 交易结果回调
        @Override
        public void onRequestTransactionResult(QPOSService.TransactionResult result) {
            AppLog.logInfo("QPosManager", "onRequestTransactionResult " + result.name());
            // TERMINATED and SELECT_APP_FAIL report -5006 and restart the read, CANCEL reports
            // -5009, and every other result is only logged.
            if (result == QPOSService.TransactionResult.TERMINATED
                    || result == QPOSService.TransactionResult.SELECT_APP_FAIL) {
                AppLog.logInfo("QPosManager", "");
                sendMessage(handler, -5006);
                prepareReadCard();
            } else if (result == QPOSService.TransactionResult.CANCEL) {
                sendMessage(handler, -5009);
            }
        }

        // 连接成功
        @Override
        public void onRequestQposConnected() {
            AppLog.logInfo("QPosManager", "");
            // The reader's id comes back asynchronously in onQposIdResult; the flag is raised as
            // soon as the request is issued.
            qposService.getQposId(25);
            connected = true;
        }

        @Override
        public void j() {

        }

        @Override
        public void onRequestDisplay(QPOSService.Display display) {
            String message = "";
            // Only PLEASE_WAIT and PROCESSING reach the UI, both as 5007; the remaining prompts
            // are only logged.
            if (display == QPOSService.Display.CLEAR_DISPLAY_MSG) {
                message = "";
            } else if (display == QPOSService.Display.PLEASE_WAIT) {
                sendMessage(handler, 5007);
                message = "";
            } else if (display == QPOSService.Display.REMOVE_CARD) {
                message = "";
            } else if (display == QPOSService.Display.TRY_ANOTHER_INTERFACE) {
                message = "";
            } else if (display == QPOSService.Display.PROCESSING) {
                sendMessage(handler, 5007);
                message = "";
            } else if (display == QPOSService.Display.INPUT_PIN_ING) {
                message = "";
            } else if (display == QPOSService.Display.MAG_TO_ICC_TRADE) {
                message = "";
            } else if (display == QPOSService.Display.CARD_REMOVED) {
                message = "";
            }
            AppLog.logInfo("QPosManager", message);
        }

        @Override
        public void a(int i, String s, String s_)
        {

        }

        @Override
        public void d(boolean b) {

        }

        @Override
        public void e(boolean b) {

        }

        @Override
        public void a(LinkedHashMap<Integer, String> linkedHashMap) {

        }

        // 在后台线程中上报结果
        @Override
        public void onRequestBatchData(String batchData) {
            AppLog.logInfo("QPosManager", "");
            AppLog.logInfo("QPosManager", "" + batchData);
            // Null batch data is ignored; otherwise the upload and its retries run on a separate
            // thread, so this callback returns without waiting on the network.
            if (batchData != null) {
                new UploadResultThread(this, batchData).start();
            }
        }

        @Override
        public void b(Hashtable<String, String> hashtable) {

        }

        @Override
        public void onRequestQposDisconnected() {
            AppLog.logInfo("QPosManager", "qpos 断开成功》》》》》");
            // Cleared here, which is how cancelTransaction's disconnect becomes visible to
            // isConnected.
            connected = false;
        }

    }

}
