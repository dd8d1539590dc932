/*
 * Drives a Bluetooth card reader through one shared BlueConnection and reports to the app through
 * the Handler given to setHandler; while no handler is set, callbacks still update settings but
 * send no messages. connect opens the link, onBluetoothConected asks for device info, and
 * onDeviceInfo stores the pinpad ID and KSN in MyApplication's PosSettings and sends 5003 with the
 * KSN. startReadCard sets the transaction and starts the swipe; onReadCardData writes the card
 * fields into the same PosSettings and sends 5020. The IC result from onProofIcCallBack is passed
 * to PosManager.uploadRecord.
 */
package com.ixdevo.mach.android.mpos.device.jhl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jhl.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.jhl.jhlblueconn.BlueConnection;
import com.jhl.jhlblueconn.BlueStateListener;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.mpos.PosSettings;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;

import java.util.ArrayList;
import java.util.Map;

/**
 * 蓝牙读卡设备控制类
 */
public class JhlPosManager implements BlueStateListener {
    /**
     * The one instance; getInstance creates it on first call, so only the first Context passed is
     * ever used.
     */
    private static JhlPosManager instance;

    private Handler handler;

    private BlueConnection connection = null;

    /**
     * Gate that lets connect call connectDevice only once until a callback reopens it: failed
     * connection, disconnection, Bluetooth power on, or error 70 set it back to true; a successful
     * connection or power off set it false.
     */
    private boolean canConnect = true;

    private JhlPosManager(Context context) {
        // Passes this object as the BlueStateListener, so every reader callback below arrives
        // here.
        connection = BlueConnection.getInstance(this,context);
        canConnect = true;
    }

    public static JhlPosManager getInstance(Context context) {
        if (instance == null) {
            synchronized (JhlPosManager.class) {
                if (instance == null) {
                    instance = new JhlPosManager(context);
                }
            }
        }
        return instance;
    }

    public void setHandler(Handler _handler) {
        this.handler = _handler;
    }

    /**
     * 连接设备
     */
    public void connect(String macAddress) {
        // A second connect while an attempt is pending or a link is up is silently dropped, even
        // for a different address.
        if (canConnect) {
            canConnect = false;
            AppLog.logDebug(PosManager.TAG, "connect macAddress = " + macAddress);
            connection.connectDevice(macAddress);
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        connection.disconnectDevice();
    }

    /*
    * 判断设备是否已连接
    * */
    public boolean isConnected() {
        AppLog.logDebug(PosManager.TAG, "isConnected  = " + connection.isConnected());
        return connection.isConnected();
    }

    /**
     * 开始读卡
     *
     * @param amount   交易金额
     * @param commands 读卡指令
     */
    public void startReadCard(int amount, String commands) {
        String amountStr = "";
        int workkeyMode = 3;
        int businessId = 0;
        // The usage type picks the amount text, business id and workkey mode: a balance query
        // sends an empty amount with mode 3, a cancellation sends the amount with mode 4, and
        // every other type sends the amount with mode 3.
        switch (MyActivity.USAGE_TYPE) {
            case MyActivity.USAGE_TYPE_QUERY_BALANCE:
                amountStr = "";
                businessId = 0x20001000;
                workkeyMode = 3;
                break;
            case MyActivity.USAGE_TYPE_CANCLE_TRANSACTION:
                amountStr = Integer.toString(amount);
                businessId = 0x20001002;
                workkeyMode = 4;
                break;
            default:
                amountStr = Integer.toString(amount);
                businessId = 0x20001001;
                workkeyMode = 3;
        }

        AppLog.logDebug(PosManager.TAG, "startReadCardCmd amount = " + amountStr + "" + commands + " consumertype = " + businessId);
        // commands must be hex text; see hexToBytes for odd length and bad digits.
        byte[] cmd = hexToBytes(commands);

        // The transaction is set before swipeCard so the swipe runs with these values.
        connection.setTransaction(amountStr, businessId);
        connection.swipeCard(cmd, 30000, workkeyMode);
    }

    public void cancelReadCard() {
        connection.cancelReadCard();
    }

    public void sendData(String cmd) {
        String deviceType = MyApplication.getInstance().getPosSettings().getDeviceType();
        // IC data is sent only when the saved device type is "1"; for other types the call does
        // nothing.
        if("1".equalsIgnoreCase(deviceType)){
        byte[] cmdBytes = hexToBytes(cmd);
        connection.sendIcData(cmdBytes.length,cmdBytes);
        }
    }

    public static byte[] hexToBytes(String hexString) {
        // An odd-length string loses its last character, since len rounds down.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            String hex0 = hexString.substring(i * 2, (i * 2) + 1);
            String hex1 = hexString.substring((i * 2) + 1, (i * 2) + 2);
            result[i] = hexPairToByte(hex0, hex1);
        }
        return result;
    }

    private static byte hexPairToByte(String hex00, String hex01) {
        // Each digit decodes to 0..15; the high one is shifted into the upper nibble, e.g. "A5"
        // gives 10<<4 | 5 = 165, stored as the byte -91. A non-hex character makes Byte.decode
        // throw NumberFormatException.
        return (byte) ((Byte.decode("0x" + hex00).byteValue() << 4) | Byte.decode("0x" + hex01).byteValue());
    }

    /*************************************
     * jhlbluetooth回调接口
     *****************************************/
    // 设备信息回调
    @Override
    public void onDeviceInfo(Map<String, String> map) {
        AppLog.logDebug(PosManager.TAG, "onDeviceInfo map =  " + new Gson().toJson(map));
        String pinpadId = map.get("pinpadID");
        String token = map.get("KSN");
        MyApplication.getInstance().getPosSettings().setDeviceModel(pinpadId);
        MyApplication.getInstance().getPosSettings().setToken(token);

        // The KSN goes out both in PosSettings as the token and as the message object.
        sendMessage(handler, 5003, token);
    }

    @Override
    public void onTimeout() {
        AppLog.logDebug(PosManager.TAG, "onTimeout  ");
    }

    // 错误回调
    @Override
    public void onError(int i, String s) {
        AppLog.logDebug(PosManager.TAG, "onError i =  " + i + "" + s);
        // Only the listed codes reach the handler; any other code is logged and dropped. Code 70
        // alone also re-enables connect.
        switch (i) {
            case 70:
                canConnect = true;
                sendMessage(handler, 5015);
                break;
            case -31:
                sendMessage(handler, 5015);
                break;
            case -30:
                sendMessage(handler, -5009);
                break;
            case -28:
            case -29:
            case 104:
            case 72:
                sendMessage(handler, -5006);
                break;
        }
    }

    // 读卡数据回调
    @Override
    public void onReadCardData(Map map) {
        AppLog.logDebug(PosManager.TAG, "onReadCardData map =  " + map.keySet());
        try {
            PosSettings settings = MyApplication.getInstance().getPosSettings();
            // The card number is kept in the device-address setting and the encrypted track 2 is
            // appended to a fixed prefix in the serial-number setting; readers of PosSettings must
            // look for them there.
            settings.setDeviceAddress((String) map.get("CardNo"));
            settings.setSerialNumber("00000000000000000000000000000000000000000000000000000000000000000000000000000000"+map.get("Encrytrack2"));
            settings.setFirmwareVersion("");
            settings.setMasterKey("");
            settings.setRetryCount(0);
            String entryMode = (String) map.get("SzEntryMode");
            // For CardType "1" the session key is characters 1 and 2 of CardSeqNo, e.g. "001"
            // gives "01", and the working key is Track55; the device type is TYPE_SEVEN when the
            // entry mode starts with "07", otherwise TYPE_ONE. Any other card type clears both
            // keys and uses TYPE_ZERO.
            if("1".equals(map.get("CardType"))){
                settings.setSessionKey(((String)map.get("CardSeqNo")).substring(1,3));
                settings.setWorkingKey((String)map.get("Track55"));
                if(entryMode!=null&&entryMode.startsWith("07")) {
                    settings.setDeviceType(PosSettings.TYPE_SEVEN);
                }else {
                    settings.setDeviceType(PosSettings.TYPE_ONE);
                }
            }else {
                settings.setSessionKey("");
                settings.setWorkingKey("");
                settings.setDeviceType(PosSettings.TYPE_ZERO);
            }
            // An entry mode ending in "2" leaves the device key empty; otherwise the PIN block is
            // padded with 16 'F' characters.
            if(!TextUtils.isEmpty(entryMode)&& entryMode.endsWith("2")){
                settings.setDeviceKey("");
            }else {
                settings.setDeviceKey((map.get("Pinblock")) + "" + "FFFFFFFFFFFFFFFF");
            }
            sendMessage(handler, 5020);
        } catch (Exception e) {
            e.printStackTrace();
            sendMessage(handler, -5006);
        }
    }
    @Override
    public void onDeviceFound(ArrayList<BluetoothIBridgeDevice> arrayList) {
        AppLog.logDebug(PosManager.TAG, "onDeviceFound arrayList =  " + new Gson().toJson(arrayList));
    }

    @Override
    public void onLoadMasterKeySucc(Boolean aBoolean) {
        AppLog.logDebug(PosManager.TAG, "onLoadMasterKeySucc aBoolean " + aBoolean);
    }

    @Override
    public void onLoadWorkKeySucc(Boolean aBoolean) {
        AppLog.logDebug(PosManager.TAG, "onLoadWorkKeySucc aBoolean " + aBoolean);
    }

    @Override
    public void getBatSucess(String s) {
        AppLog.logDebug(PosManager.TAG, "getBatSucess " + s);
    }

    @Override
    public void swipCardSucess(String s) {
        AppLog.logDebug(PosManager.TAG, "swipCardSucess " + s);
    }

    @Override
    public void onBluetoothIng() {
        AppLog.logDebug(PosManager.TAG, "onBluetoothIng ");
    }

    // 蓝牙连接成功，请求设备信息
    @Override
    public void onBluetoothConected() {
        AppLog.logDebug(PosManager.TAG, "onBluetoothConected ");
        canConnect = false;
        // Device info is requested right after the link comes up, which leads to onDeviceInfo.
        connection.getDeviceInfo();
    }

    @Override
    public void onBluetoothConectedFail() {
        canConnect = true;
        AppLog.logDebug(PosManager.TAG, "onBluetoothConectedFail ");
    }

    @Override
    public void onBluetoothDisconnected() {
        canConnect = true;
        AppLog.logDebug(PosManager.TAG, "onBluetoothDisconnected ");
    }

    @Override
    public void onBluetoothPowerOff() {
        // Power off blocks connect until onBluetoothPowerOn sets the gate back.
        canConnect = false;
        AppLog.logDebug(PosManager.TAG, "onBluetoothPowerOff ");

    }

    @Override
    public void onBluetoothPowerOn() {
        canConnect = true;
        AppLog.logDebug(PosManager.TAG, "onBluetoothPowerOn ");
    }

    @Override
    public void onWaitingForCardSwipe() {
        AppLog.logDebug(PosManager.TAG, "onWaitingForCardSwipe ");
    }

    // 检测到IC卡
    @Override
    public void onDetectIC() {
        sendMessage(handler, 5007);
        AppLog.logDebug(PosManager.TAG, "onDetectIC ");
    }

    // IC卡校验结果回调
    @Override
    public void onProofIcCallBack(boolean b, int i, String s) {
        AppLog.logDebug(PosManager.TAG, "onProofIcCallBack b =  " + b + "" + i + "" + s);
        PosSettings settings = MyApplication.getInstance().getPosSettings();
        // Uses the PIN, device model and session key already in PosSettings, so it depends on
        // onReadCardData having run for this card; the flag and number from the callback are only
        // logged.
        PosManager.getInstance().uploadRecord(settings.getPin(),
                settings.getDeviceModel(),
                settings.getSessionKey(),
                s);
    }

    /*
    * 向上层 发送消息
    */
    protected void sendMessage(Handler handler, int msgType) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            // Falls back to a new Message when obtainMessage gives none, so the message type is
            // still delivered.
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
    protected void sendMessage(Handler handler, int msgType, Object obj) {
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
}
