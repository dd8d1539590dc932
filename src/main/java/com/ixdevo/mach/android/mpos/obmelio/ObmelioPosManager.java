/*
 * Wraps the library's DeviceApi in one shared instance that connects to a reader by address,
 * starts card reads for the current usage type and relays issuer data for second authorization.
 * Library callbacks land in this class. Connection events update the connected and idle flags,
 * device info fills the model and token, and card info is copied into the application's
 * PosSettings before a Handler message is posted. Errors are mapped from ErrorType to integer
 * message codes. Reads, cancel and second authorization are sent only while connected is true, and
 * only onDeviceConnected sets it to true.
 */
package com.ixdevo.mach.android.mpos.obmelio;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obmelio.lslib.APIProxy;
import com.obmelio.lslib.api.DeviceApi;
import com.obmelio.lslib.api.DeviceCallback;
import com.obmelio.lslib.api.ErrorType;
import com.obmelio.lslib.api.TradeType;
import com.obmelio.lslib.model.DeviceInfo;
import com.obmelio.lslib.model.IcCardInfo;
import com.obmelio.lslib.model.MagcardInfo;
import com.obmelio.lslib.utils.SimpleLog;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.mpos.PosSettings;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;

/**
 * Singleton over the library's DeviceApi. Results are reported as Handler messages using the same
 * codes as the Dralero manager.
 */
public class ObmelioPosManager implements DeviceCallback {

    private static ObmelioPosManager instance;
    private DeviceApi api;
    private Handler handler;
    /**
     * Gates connect: true means a connect may be issued. connect clears it, and disconnect,
     * onDeviceDisconnected and isConnected can set it back.
     */
    private boolean idle = true;
    /**
     * Set only by the connection callbacks. It guards every read, cancel and second-authorize
     * call.
     */
    private boolean connected = false;

    private ObmelioPosManager(Context context) {
        // Registers this object as the device callback right after init, so later library events
        // arrive here. A failure is printed and not reported, since no handler can be set yet at
        // this point.
        try {
            api = APIProxy.getDeviceApi();
            api.initDevice(context);
            api.setDeviceCallback(this);
            SimpleLog.setDebug(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates the single instance with a double-checked lock; only the first call's Context
     * is used.
     */
    public static ObmelioPosManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ObmelioPosManager.class) {
                if (instance == null) {
                    instance = new ObmelioPosManager(context);
                }
            }
        }
        return instance;
    }

    public void setHandler(Handler posManagerHandler) {
        handler = posManagerHandler;
    }

    public void connect(String macAddress) {
        // Only one connect is issued until idle becomes true again, so a repeated call while a
        // connection is pending or open does nothing. If no connection callback arrives, idle
        // stays false until isConnected or disconnect resets it.
        if (idle) {
            idle = false;
            AppLog.logDebug("XGDposManager", "connect macAddress = " + macAddress);
            api.connect(macAddress);
        }
    }

    public void disconnect() {
        api.disconnect();
        idle = true;
    }

    public boolean isConnected() {
        AppLog.logDebug("XGDposManager", "isConnected  = " + connected);
        // Besides returning the flag, this resynchronises idle with connected, so calling it after
        // a failed attempt lets connect try again.
        if (connected) {
            idle = false;
        } else {
            idle = true;
        }
        return connected;
    }

    public void startReadCard(int amt, String orderid) {

        AppLog.logDebug("XGDposManager", "amt  = " + amt + "orderid=" + orderid);
        // Maps the global USAGE_TYPE to a TradeType and passes the amount, the order id as bytes
        // and 60 unchanged. When not connected, nothing is sent and no message is posted. Unlike
        // the Dralero path, every branch converts orderid with hexToBytes, so a null or non-hex
        // order id throws out of this method uncaught.
        switch (MyActivity.USAGE_TYPE) {
            case MyActivity.USAGE_TYPE_QUERY_BALANCE:
                if (connected) {
                    byte[] transactionInfoBytes = hexToBytes(orderid);
                    api.readCard(TradeType.CHECK_BALANCE, amt, transactionInfoBytes, 60);
                    AppLog.logDebug("XGDposManager", "startReadCardCmd  USAGE_TYPE_QUERY_BALANCE ");
                }
                break;
            case MyActivity.USAGE_TYPE_CANCLE_TRANSACTION:
                if (connected || connected) {
                    byte[] transactionInfoBytes = hexToBytes(orderid);
                    api.readCard(TradeType.CANCEL, amt, transactionInfoBytes, 60);
                    AppLog.logDebug("XGDposManager", "startReadCardCmd  USAGE_TYPE_CANCLE_TRANSACTION ");
                }
                break;
            default:
                if (connected) {
                    AppLog.logDebug("XGDposManager", "startReadCardCmd  USAGE_TYPE_INCOME ");
                    byte[] transactionInfoBytes = hexToBytes(orderid);
                    api.readCard(TradeType.CONSUME, amt, transactionInfoBytes, 60);
                }
                break;
        }
    }

    public void cancelTrade() {
        // Sends cancel only while connected and posts no message itself.
        if (connected) {
            AppLog.logDebug("XGDposManager", "cancelTradeCmd");
            api.cancel();
        }
    }

    public void secondAuthorize(String ac) {
        // Skips cards whose stored device type is "0", and sends nothing when not connected.
        if (!"0".equalsIgnoreCase(MyApplication.getInstance().getPosSettings().getDeviceType())) {
            AppLog.logDebug("XGDposManager", "AC  = " + ac);
            if (connected) {
                api.secondAuthorize("3030", ac);
            }
        }
    }

    /**
     * Converts pairs of hex digits to bytes, high digit first: "A5" gives 10 << 4 | 5 = 165, which
     * is stored as byte -91. An odd-length string drops its last digit, an empty string gives an
     * empty array, and a non-hex digit makes Byte.decode throw NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = hexToByte(hex.substring(2 * i, (2 * i + 1)),
                    hex.substring(2 * i + 1, (2 * i + 2)));
        }
        return result;
    }

    /**
     * Each digit is decoded on its own, so its value is at most 15 and fits in a byte. The cast
     * keeps the low 8 bits of the combined value.
     */
    private static byte hexToByte(String m, String n) {
        byte mn = 0;
        byte bytes1 = Byte.decode("0x" + m);
        byte bytes2 = Byte.decode("0x" + n);
        mn = (byte) (bytes1 << 4 | bytes2);
        return mn;
    }

    @Override
    public void onDeviceScanned(BluetoothDevice device) {
        AppLog.logDebug("XGDposManager", "onDeviceScanned ");
    }

    @Override
    public void onDeviceConnected() {
        // Sets the flags before requesting device info, so any command issued from now on passes
        // the connected checks.
        connected = true;
        idle = false;
        api.getDeviceInfo();
        AppLog.logDebug("XGDposManager", "onDeviceConnected ");
    }

    @Override
    public void onDeviceDisconnected() {
        // Clearing connected blocks further reads, and setting idle lets connect be called again.
        connected = false;
        idle = true;
        AppLog.logDebug("XGDposManager", "onDeviceDisconnected ");
    }

    @Override
    public void onGetDeviceInfo(DeviceInfo deviceInfo) {
        // Posts -5003 for null info or for values that fail the length check below. On success the
        // serial number goes out with 5003, as the token does in the Dralero path.
        if (deviceInfo != null) {
            String pinpadId = deviceInfo.getPinpadId();
            String sn = deviceInfo.getSn();
            AppLog.logDebug("XGDposManager", "onGetDeviceInfo pinpadID==" + pinpadId + "  SN==" + sn);
            // Requires at least 16 characters of pinpad ID and 10 of serial, matching the model
            // and serial lengths the Dralero path cuts. Both values are stored whole, not
            // truncated.
            if (pinpadId != null && pinpadId.length() >= 16 && sn != null && sn.length() >= 10) {
                MyApplication.getInstance().getPosSettings().setDeviceModel(pinpadId);
                MyApplication.getInstance().getPosSettings().setToken(sn);
                sendMessageWithObj(handler, 5003, sn);
            } else {
                sendMessage(handler, -5003);
            }
        } else {
            sendMessage(handler, -5003);
        }
    }

    @Override
    public void onGetMagcardInfo(MagcardInfo magcardInfo) {
        AppLog.logDebug("XGDposManager", "onGetMagcardInfo 磁卡交易信息");

        // A null info, or an empty track 2 or card number, cancels the read and posts -5006, but
        // only while connected; when disconnected, nothing is posted.
        if (magcardInfo == null
                || (magcardInfo != null && (magcardInfo.getTrack2().equals("") || magcardInfo.getCardNumber().equals("")))) {
            if (connected) {
                api.cancel();
                sendMessage(handler, -5006);
            }

        } else {
            try {
                PosSettings posSettings = MyApplication.getInstance().getPosSettings();
                posSettings.setDeviceAddress(magcardInfo.getCardNumber());
                // Track 2 gets the same zero prefix as in the Dralero path. Here it is already a
                // string, so no hex conversion is done.
                posSettings.setSerialNumber("00000000000000000000000000000000000000000000000000000000000000000000000000000000" + magcardInfo.getTrack2());
                posSettings.setFirmwareVersion("");
                posSettings.setMasterKey("");
                posSettings.setRetryCount(0);

                // Blank session and working keys plus TYPE_ZERO match what the Dralero path stores
                // for card types other than 1 and 2.
                posSettings.setSessionKey("");
                posSettings.setWorkingKey("");
                posSettings.setDeviceType(PosSettings.TYPE_ZERO);
                // The PIN block is padded with 16 'F' characters, the same as the Dralero path.
                posSettings.setDeviceKey(magcardInfo.getPin() + "FFFFFFFFFFFFFFFF");
                sendMessage(handler, 5020);
            } catch (Exception e) {
                e.printStackTrace();
                sendMessage(handler, -5006);

            }
        }
    }


    @Override
    public void onGetIcCardInfo(IcCardInfo icCardInfo) {
        AppLog.logDebug("XGDposManager", "onGetIcCardInfo IC卡交易信息");
        // Also rejects empty IC data or serials, since both are stored below. The null test comes
        // first, so for a null info the || short-circuits before any getter is called.
        if (icCardInfo == null
                || (icCardInfo != null && (icCardInfo.getTrack2().equals("") || icCardInfo.getCardNumber().equals(""))
                || icCardInfo.getIcData().equals("") || icCardInfo.getSerials().equals("")
        )
                ) {
            if (connected) {
                api.cancel();
                sendMessage(handler, -5006);
            }
        } else {
            try {
                PosSettings posSettings = MyApplication.getInstance().getPosSettings();
                posSettings.setDeviceAddress(icCardInfo.getCardNumber());
                posSettings.setSerialNumber("00000000000000000000000000000000000000000000000000000000000000000000000000000000" + icCardInfo.getTrack2());
                posSettings.setFirmwareVersion("");
                posSettings.setMasterKey("");
                posSettings.setRetryCount(0);

                AppLog.logDebug("XGDposManager", "getSerials==" + icCardInfo.getSerials());
                AppLog.logDebug("XGDposManager", "是否是非接" + icCardInfo.isRf());
                // Serials and IC data fill the same session and working key fields that the
                // Dralero path fills with the card serial and EMV data.
                posSettings.setSessionKey(icCardInfo.getSerials());
                posSettings.setWorkingKey(icCardInfo.getIcData());
                // Contactless reads map to TYPE_SEVEN and contact reads to TYPE_ONE, the same
                // split as the Dralero d() values 2 and 1.
                if (icCardInfo.isRf()) {
                    posSettings.setDeviceType(PosSettings.TYPE_SEVEN);
                } else {
                    posSettings.setDeviceType(PosSettings.TYPE_ONE);
                }
                // Unlike the Dralero path, the PIN is padded and stored without checking any PIN
                // status.
                posSettings.setDeviceKey(icCardInfo.getPinString() + "FFFFFFFFFFFFFFFF");
                sendMessage(handler, 5020);
            } catch (Exception e) {
                e.printStackTrace();
                sendMessage(handler, -5006);
            }
        }
    }

    @Override
    public void onIcIn() {
        AppLog.logDebug("XGDposManager", "onIcIn ic卡插入");
        // Posts 5007, the same code the Dralero path posts when an IC or contactless card is
        // detected.
        sendMessage(handler, 5007);
    }

    @Override
    public void onSecondAuthorizeResult(String isSuccess) {  //二次授权结果
        AppLog.logDebug("XGDposManager", "onSecondAuthorizeResult isSuccess==" + isSuccess);
        // Uploads the returned result string with the stored PIN, model and session key; no
        // handler message is posted here.
        PosSettings posSettings = MyApplication.getInstance().getPosSettings();
        PosManager.getInstance().uploadRecord( posSettings.getPin(), posSettings.getDeviceModel(), posSettings.getSessionKey(), isSuccess );
    }

    @Override
    public void onError(ErrorType errorCode) {
        // Translates library errors into the codes used elsewhere: cancel posts 5015, both
        // timeouts -5009, PIN cancel -5021, and other PIN errors and a missing key -5020. Read,
        // EMV and second-authorization failures post -5006. Any other ErrorType posts nothing.
        switch (errorCode) {
            case READ_CARD_CANCEL:
                sendMessage(handler, 5015);
                AppLog.logDebug("XGDposManager", "onError 取消读卡");
                break;
            case READ_CARD_TIMEOUT:
                sendMessage(handler, -5009);
                AppLog.logDebug("XGDposManager", "onError 超时");
                break;
            case READ_CARD_ERROR:
                sendMessage(handler, -5006);
                AppLog.logDebug("XGDposManager", "onError 读卡错误");
                break;
            case READ_CARD_OTHER_ERROR:
                sendMessage(handler, -5006);
                AppLog.logDebug("XGDposManager", "onError 其它错误");
                break;
            case PIN_CANCEL_INPUT:
                sendMessage(handler, -5021);
                AppLog.logDebug("XGDposManager", "onError 取消输密码");
                break;
            case PIN_INPUT_TIMEOUT:
                sendMessage(handler, -5009);
                AppLog.logDebug("XGDposManager", "onError 输密码超时");
                break;
            case PIN_OTHER_ERROR:
                sendMessage(handler, -5020);
                AppLog.logDebug("XGDposManager", "onError 其它错误");
                break;
            case PIN_KEY_NOT_EXIST:
                sendMessage(handler, -5020);
                AppLog.logDebug("XGDposManager", "onError key不存在");
                break;
            case EMV_ERROR:
                sendMessage(handler, -5006);
                AppLog.logDebug("XGDposManager", "onError emv流程失败");
                break;
            case SECOND_AUTH_ERROR:
                sendMessage(handler, -5006);
                AppLog.logDebug("XGDposManager", "onError 二次授权失败");
                break;
            default:
                break;
        }
    }

    // 发送空信息
    protected void sendMessage(Handler handler, int msg) {
        // A null handler drops the message. obtainMessage reuses a pooled Message, and new Message
        // is only a fallback.
        if (handler != null) {
            Message message = handler.obtainMessage();
            if (message == null) {
                message = new Message();
            }
            message.what = msg;
            handler.sendMessage(message);
        }
    }

    // 发送对象信息
    protected void sendMessageWithObj(Handler handler, int msg, Object o) {
        // Carries o in message.obj, which onGetDeviceInfo uses to pass the serial number with
        // 5003.
        if (handler != null) {
            Message message = handler.obtainMessage();
            if (message == null) {
                message = new Message();
            }
            message.what = msg;
            message.obj = o;
            handler.sendMessage(message);
        }
    }
}
