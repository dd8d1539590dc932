/*
 * Drives one Bluetooth card reader through the com.mf.mpos SDK as a process-wide singleton.
 * connectDevice or connectAddress first sets the SDK up for the reader model, then starts a
 * WorkThread that connects and reads the serial; startTransaction starts a WorkThread that either
 * reads a chip card or swipes one, depending on the saved device type. Each outcome is posted as
 * an integer result code to the Handler given to setHandler, and card data is written into the
 * application's PosSettings before the success code is sent. The connecting flag, shared by
 * callers and worker threads, keeps a second connect from starting while one is pending.
 */
package com.ixdevo.mach.android.mpos.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mf.mpos.pub.CommEnum;
import com.mf.mpos.pub.result.ReadCardResult;
import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.mpos.PosSettings;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BluetoothPosManager {


    /**
     * Holds the single manager, created from the Context of the first getInstance call.
     */
    private static BluetoothPosManager instance = null;
    /**
     * 是否正在连接
     */
    public boolean connecting = false;
    /**
     * 上下文
     */
    private Context context;
    /**
     * Target of every result code sent by this class and its card listeners; while null,
     * sendMessage drops the codes.
     */
    Handler handler;

    /**
     * Starts the SDK in Bluetooth mode with manufacturer id 7; the context is kept so checkDevice
     * can initialise the SDK again later.
     */
    private BluetoothPosManager(Context context) {
        com.mf.mpos.pub.CommConfig.init(context, CommEnum.CONNECTMODE.BLUETOOTH, 7);
        this.context = context;

    }

    /**
     * Checks instance again inside the class lock so two first callers create only one manager;
     * later calls ignore their context argument.
     */
    public static BluetoothPosManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BluetoothPosManager.class) {
                if (instance == null) {
                    instance = new BluetoothPosManager(context);
                }
            }
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void cancel() {
        com.mf.mpos.pub.CommConfig.resetConnection();
    }

    /**
     * 停止连接
     */
    public void stopConnect() {
        // Clearing connecting lets a later connectDevice or connectAddress start a new connect
        // thread.
        com.mf.mpos.pub.CommConfig.disconnectDevice();
        connecting = false;
    }

    /**
     * 设备是否连接
     */
    public boolean isConnected() {
        return com.mf.mpos.pub.CommConfig.isConnected();
    }

    /**
     * 连接
     */
    private void verifyConnection(String address) {
        // Runs on a WorkThread. On success readDeviceInfo clears connecting; a failed result or
        // any exception clears it here and posts -5001.
        try {
            if (com.mf.mpos.pub.CommConfig.connectDevice(address).success) {
                readDeviceInfo();
            } else {
                connecting = false;
                sendMessage(handler, -5001);
            }
        } catch (Exception e) {
            connecting = false;
            sendMessage(handler, -5001);
        }
    }

    /**
     * 读取设备信息
     */
    private void readDeviceInfo() {
        // Both halves of the pair must be non-empty; otherwise -5003 is posted with an empty
        // string and the device is disconnected.
        com.mf.mpos.pub.result.PairResult info = com.mf.mpos.pub.CommConfig.queryDeviceSerial();
        if (!TextUtils.isEmpty(info.right) && !TextUtils.isEmpty(info.left)) {
            AppLog.logDebug(PosManager.TAG, info.left + "|" + info.right);
            // Terminal id is cut to 10 characters and serial to 16, e.g. a 20-character serial
            // keeps its first 16. Message 5003 still carries the untrimmed info.right.
            String terminalId = info.left.length() > 10 ? info.left.substring(0, 10) : info.left;
            String deviceSn = info.right.length() > 16 ? info.right.substring(0, 16) : info.right;
            MyApplication.getInstance().getPosSettings().setToken(terminalId);
            MyApplication.getInstance().getPosSettings().setDeviceModel(deviceSn);
            sendMessage(handler, 5003, info.right);
        } else {
            sendMessage(handler, -5003, "");
            stopConnect();
        }
        // Reached on both branches, so every finished connect attempt frees the flag for the next
        // one.
        connecting = false;
    }

    /**
     * A null device is only logged. Otherwise the name decides the model: MOFANG_POS needs
     * manufacturer id 7 and MOFANG_P_POS id 23, and the SDK is initialised again only when its
     * current id differs; other models leave it as it is.
     */
    private void checkDevice(BluetoothDevice device) {
        if (device == null) {
            AppLog.logDebug(PosManager.TAG, "initCheck >>>  device = null");
        } else {
            PosDevType deviceType = PosSettingsStore.getInstance().parseDevType(device.getName());
            if (deviceType == PosDevType.MOFANG_POS && com.mf.mpos.pub.CommConfig.s_nManufacturerID != 7) {
                //如果是刷卡头，sdk没有初始化为7 则初始化为7
                AppLog.logDebug(PosManager.TAG, "如果是刷卡头，sdk没有初始化为7 则初始化为7");
                com.mf.mpos.pub.CommConfig.init(context, CommEnum.CONNECTMODE.BLUETOOTH, 7);
            } else if (deviceType == PosDevType.MOFANG_P_POS && com.mf.mpos.pub.CommConfig.s_nManufacturerID != 23) {
                //如果是mpos，sdk没有初始化为23 则初始化为23
                AppLog.logDebug(PosManager.TAG, "如果是mpos，sdk没有初始化为23 则初始化为23");
                com.mf.mpos.pub.CommConfig.init(context, CommEnum.CONNECTMODE.BLUETOOTH, 23);
            }
            AppLog.logDebug(PosManager.TAG, " 初始化 = " + (int) com.mf.mpos.pub.CommConfig.s_nManufacturerID + " name " + device.getName());
        }
    }

    /**
     * 连接设备
     */
    public void connectDevice(BluetoothDevice device) {
        // A null device is only logged. The SDK is set up for the model before the check below,
        // even when a connect is already pending or done.
        AppLog.logDebug(PosManager.TAG, "准备连接 device = " + device + " isConnected = " + isConnected() + " isConnecting = " + connecting);
        if (device != null) {

            checkDevice(device);

            if (!connecting && !isConnected()) {
                // Setting connecting before the thread starts keeps a second call from launching
                // another connect.
                connecting = true;
                new WorkThread(1, device.getAddress()).start();
            }
        }
    }

    /**
     * 连接设备
     */
    public void connectAddress(String address) {
        AppLog.logDebug(PosManager.TAG, "准备连接 Address = " + address + " isConnected = " + isConnected() + " isConnecting = " + connecting);
        // An empty address gives a null device, which checkDevice only logs, and the condition
        // below then starts no thread.
        BluetoothDevice device = TextUtils.isEmpty(address) ? null : BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        checkDevice(device);

        if (!TextUtils.isEmpty(address) && !connecting && !isConnected()) {
            connecting = true;
            new WorkThread(1, address).start();
        }
    }

    private String bytesToHex(byte[] bytes) {
        // Formats each byte as two lowercase hex digits, e.g. {0x0A, 0xFF} gives "0aff"; a null
        // array throws.
        return bytesToHex(bytes, 0, bytes.length);
    }

    private String bytesToHex(byte[] bytes, int len, int start) {
        String result = new String();
        // Runs from the second argument up to the third minus the second; the one-argument form
        // passes 0 and the length, so every byte is covered.
        for (int i = len; i < start - len; i++) {
            String sTemp = String.format("%02x", bytes[i]);
            result += sTemp;
        }
        return result;
    }

    /**
     * 开始交易
     */
    public void startTransaction(int amount, String remark) {

        // Does nothing unless the SDK reports a connection. The work runs on a WorkThread and its
        // outcome arrives later as a code on handler.
        if (isConnected()) {
            try {
                CommEnum.TRANSTYPE transType = CommEnum.TRANSTYPE.FUNC_SALE;
                // USAGE_TYPE_INCOME is a sale, USAGE_TYPE_QUERY_BALANCE a balance query and
                // USAGE_TYPE_CANCLE_TRANSACTION a void. Any other value stays a sale.
                switch (MyActivity.USAGE_TYPE) {
                    case MyActivity.USAGE_TYPE_INCOME:
                        transType = CommEnum.TRANSTYPE.FUNC_SALE;
                        break;
                    case MyActivity.USAGE_TYPE_QUERY_BALANCE:
                        transType = CommEnum.TRANSTYPE.FUNC_BALANCE;
                        break;
                    case MyActivity.USAGE_TYPE_CANCLE_TRANSACTION:
                        transType = CommEnum.TRANSTYPE.FUNC_VOID_SALE;
                        break;
                    default:
                        break;
                }

                // MOFANG_POS swipes (type 3, which ignores remark) and MOFANG_P_POS reads a chip
                // card (type 2); any other saved type starts nothing.
                if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.MOFANG_POS) {
                    //刷卡头
                    new WorkThread(3, transType, (long) amount, remark).start();
                } else if (PosSettingsStore.getInstance().getSavedDevType() == PosDevType.MOFANG_P_POS) {
                    //mpos
                    new WorkThread(2, transType, (long) amount, remark).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs one card read through the SDK and turns its result into settings fields and a code:
     * 5020 on success, otherwise 5015, -5010, -5009 or -5006.
     */
    private void readIcCard(CommEnum.TRANSTYPE transType, Long amount, String remark) {
        try {
            AppLog.logDebug(PosManager.TAG, transType + "|" + amount + "|" + remark);

            boolean emv = false;
			// EMV processing is enabled for sales and balance queries and disabled for voids.
			if (transType == CommEnum.TRANSTYPE.FUNC_SALE || transType == CommEnum.TRANSTYPE.FUNC_BALANCE) {
                emv = true;
            }
			// Sends the current time to the reader before the request is built.
			syncDeviceTime();
            
			com.mf.mpos.pub.request.TransRequest transRequest = new com.mf.mpos.pub.request.TransRequest();
            transRequest.setAmount(amount.longValue());
            transRequest.setTransType(transType);
            transRequest.setEmvEnabled(emv);
            transRequest.setRemark(remark);
            transRequest.setTimeout((byte) 60);
            transRequest.setCardTimeout((byte) 60);
            transRequest.setPinTimeout((byte) 6);
            // The listener posts 5007 while the card is being read, before readCard returns.
            transRequest.setListener(new CardReadListener(this));

            ReadCardResult result = com.mf.mpos.pub.CommConfig.readCard(transRequest);
            AppLog.logDebug(PosManager.TAG, "ret <<< " + result );

            if (result.isSuccess()) {
                // Both pan and track2 must be non-empty, otherwise -5006.
                if (TextUtils.isEmpty(result.pan) || TextUtils.isEmpty(result.track2)) {
                    sendMessage(handler, -5006);
                } else {
                    // A missing PIN block becomes empty, so the device key below is then only the
                    // fixed constant.
                    String pinData = result.pinBlock == null ? "" : result.pinBlock;

                    PosSettings settings = MyApplication.getInstance().getPosSettings();
                    // Card type is left as it was for any cardType outside 1 to 3.
                    switch (result.cardType) {
                        case 1:
                            settings.setDeviceType(PosSettings.TYPE_ZERO);
                            break;
                        case 2:
                            settings.setDeviceType(PosSettings.TYPE_ONE);
                            break;
                        case 3:
                            settings.setDeviceType(PosSettings.TYPE_SEVEN);
                            break;
                        default:
                            break;
                    }

                    // A sale without both the card sequence number and the IC data fails with
                    // -5006, while balance and void reads go on and store them as given.
                    if (result.cardType == 2 || result.cardType == 3) {
                        if (transType == CommEnum.TRANSTYPE.FUNC_SALE && (TextUtils.isEmpty(result.panSerialNo) || TextUtils.isEmpty(result.icData))) {
                            sendMessage(handler, -5006);
                            return;
                        }
                        settings.setSessionKey(result.panSerialNo);
                        settings.setWorkingKey(result.icData);
                    } else {
                        // Other card types clear both fields, so values from an earlier card are
                        // not kept.
                        settings.setSessionKey("");
                        settings.setWorkingKey("");
                    }

                    // The PAN is stored in the device address field, and track 2 behind the prefix
                    // in the serial number field.
                    settings.setDeviceAddress(result.pan);
                    // Serial is the fixed zero prefix followed by result.track2.
                    settings.setSerialNumber("00000000000000000000000000000000000000000000000000000000000000000000000000000000" + result.track2);
                    settings.setFirmwareVersion("");
                    settings.setMasterKey("");
                    // This path stores retry count 0; swipeCard stores 1.
                    settings.setRetryCount(0);
                    settings.setDeviceKey(pinData + "FFFFFFFFFFFFFFFF");
                    sendMessage(handler, 5020);
                }
            } else {
                // On failure cardType picks the code: 0 gives 5015, 4 gives -5010, 5 gives -5009
                // and anything else -5006.
                switch (result.cardType) {
                    case 0:
                        sendMessage(handler, 5015);
                        break;
                    case 4:
                        sendMessage(handler, -5010);
                        break;
                    case 5:
                        sendMessage(handler, -5009);
                        break;
                    default:
                        sendMessage(handler, -5006);
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception, including a null field in the SDK result, is reported as -5006.
            sendMessage(handler, -5006);
        }
    }

    /**
     * 处理emv联机
     */
    private void processEmvOnline() {
        // Runs as WorkThread type 4 and only while connected; no code is posted on any path, and
        // any exception is only printed.
        try {
            if (isConnected()) {
                String cardData = MyApplication.getInstance().getPosSettings().getCardNumber();
                // The stored card number is read as hex and passed with its byte length to the
                // reader's online-response call.
                byte[] carddata_hex = hexToBytes(cardData);

                CommEnum.EMVDEALONLINERSP onlineTimeout = com.mf.mpos.pub.CommConfig.handleOnlineResponse(true, carddata_hex, carddata_hex.length).onlineResult;
                // Only a SUCC result goes on: three EMV tags are requested and, if any data comes
                // back, it is uploaded as hex with the stored pin value, card type and card
                // sequence number.
                if (onlineTimeout == CommEnum.EMVDEALONLINERSP.SUCC) {

                    List tags = new ArrayList<>();
                    tags.add(com.mf.mpos.pub.EmvTags.TAG);
                    tags.add(com.mf.mpos.pub.EmvTags.scriptResult);
                    tags.add(com.mf.mpos.pub.EmvTags.terminalVerifyResults);
                    com.mf.mpos.pub.result.ExtendedDataResult updateTrade = com.mf.mpos.pub.CommConfig.sendIccData(tags);
                    if (updateTrade.data != null && updateTrade.data.length > 0) {

                        PosSettings settings = MyApplication.getInstance().getPosSettings();
                        PosManager.getInstance().uploadRecord(settings.getPin(), settings.getDeviceType(), settings.getSessionKey(), bytesToHex(updateTrade.data));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷卡
     */
    private void swipeCard(CommEnum.TRANSTYPE transType, Long amount) {
        // Stores the swiped card in settings and posts 5006 on success; other outcomes post 5015,
        // -5009, -5010 or -5006.
        try {
            SwiperInfoListener msgListener = new SwiperInfoListener(this);
            // result.forceIc is checked first and posts -5010 before any card data is used.
            com.mf.mpos.pub.swiper.SwipeResult result = com.mf.mpos.pub.CommConfig.createSwiper(msgListener).swipe(amount, transType, 60, true);
            AppLog.logDebug(PosManager.TAG, "sinfo = " + result);

            if (result.error == com.mf.mpos.pub.swiper.Error.NOERROR) {
                if (result.forceIc) {
                    sendMessage(handler, -5010);
                } else if (TextUtils.isEmpty(result.accountNo) || TextUtils.isEmpty(result.track2Data)) {
                    sendMessage(handler, -5006);
                } else {
                    PosSettings settings = MyApplication.getInstance().getPosSettings();
                    // The flags are checked in the order magCard, icCard, contactless; with none
                    // set, the card type keeps its earlier value.
                    if (result.magCard) {
                        settings.setDeviceType(PosSettings.TYPE_ZERO);
                    } else if (result.icCard) {
                        settings.setDeviceType(PosSettings.TYPE_ONE);
                    } else if (result.contactless) {
                        settings.setDeviceType(PosSettings.TYPE_SEVEN);
                    }

                    if (result.icCard || result.contactless) {
                        // Chip and contactless sales need cardSeqNo and non-empty icData, otherwise -5006.
                        if (transType == CommEnum.TRANSTYPE.FUNC_SALE && (TextUtils.isEmpty(result.cardSeqNo) || result.icData == null || result.icData.length < 1)) {
                            sendMessage(handler, -5006);
                            return;
                        }
                        settings.setSessionKey(result.cardSeqNo);
                        settings.setWorkingKey(com.mf.mpos.util.CodecUtil.bytesToHex(result.icData));
                    } else {
                        settings.setSessionKey("");
                        settings.setWorkingKey("");
                    }

                    // As in readIcCard, the account number goes into the device address field and
                    // track 2 into the serial number field.
                    settings.setDeviceAddress(result.accountNo);
                    settings.setSerialNumber(result.track2Data);
                    settings.setFirmwareVersion("");
                    // randomData is stored as hex in the master key field; a null array throws in
                    // bytesToHex and ends as -5006.
                    settings.setMasterKey(bytesToHex(result.randomData));
                    settings.setRetryCount(1);
                    settings.setDeviceKey("");

                    sendMessage(handler, 5006);
                }
            } else {
                // USERCACEL posts 5015 and TIMEOVER -5009, the same codes readIcCard posts for
                // cardType 0 and 5; other errors post -5006.
                switch (result.error) {
                    case USERCACEL:
                        sendMessage(handler, 5015);
                        break;
                    case TIMEOVER:
                        sendMessage(handler, -5009);
                        break;
                    default:
                        sendMessage(handler, -5006);
                        break;
                }
            }
        } catch (Exception e) {
            sendMessage(handler, -5006);
        }
    }

    /**
     * 同步终端时间
     */
    private void syncDeviceTime() {
        // The local time, as a 14-digit yyyyMMddHHmmss string in the default time zone, is passed
        // with 5000 to CommConfig.verifyPin.
        Date now = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = formatter.format(now);

        com.mf.mpos.pub.CommConfig.verifyPin(date, 5 * 1000);
    }

    /**
     * 发送消息
     */

    private void sendMessage(Handler handler, int what, Object object) {
        // Drops the code while handler is null; obtainMessage is tried first and a new Message is
        // built only if it returns null.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            if (msg == null)
                msg = new Message();
            msg.what = what;
            msg.obj = object;
            handler.sendMessage(msg);
        }
    }

    /**
     * Package-private so CardReadListener and SwiperInfoListener can post codes with no payload.
     */
    void sendMessage(Handler handler, int what) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            if (msg == null)
                msg = new Message();
            msg.what = what;
            handler.sendMessage(msg);
        }
    }

    private byte[] hexToBytes(String hex) {
        // Odd-length input gets a trailing 0 while len keeps the old value, e.g. "abc" becomes
        // "abc0", buf gets (3+1)/2 = 2 bytes, and the pairs "ab" and "c0" give {0xab, 0xc0}.
        int len = hex.length();
        if (len % 2 == 1)
            hex += "0";
        byte[] buf = new byte[(len + 1) / 2];
        for (int i = 0; i < len; i += 2) {
            try {
                // A pair that is not valid hex is skipped and its byte stays 0.
                String temp = "0x" + hex.substring(i, i + 2);
                buf[i / 2] = (byte) (Integer.decode(temp) & 0xff);
            } catch (Exception e) {
            }
        }
        return buf;
    }

    /**
     * Runs one SDK job, whose calls return their results directly, on its own thread; type picks
     * it: 1 connect, 2 chip read, 3 swipe, 4 EMV online response, anything else nothing.
     */
    class WorkThread extends Thread {

        private int type;
        /**
         * address is set only for type 1; transType, amount and data only for types 2 and 3.
         */
        private String address;
        private CommEnum.TRANSTYPE transType;
        private Long amount;
        private String data;

        WorkThread(int type, String address) {
            this.type = type;
            this.address = address;
        }

        WorkThread(int type, CommEnum.TRANSTYPE transType, Long amount, String data) {
            this.type = type;
            this.transType = transType;
            this.amount = amount;
            this.data = data;
        }


        public void run() {
            switch (type) {
                case 1:
                    verifyConnection(address);
                    break;

                case 2:
                    readIcCard(transType, amount, data);
                    break;

                case 3:
                    swipeCard(transType, amount);
                    break;
                case 4:
                    processEmvOnline();
                    break;
                default:
                    break;
            }
        }
    }

}
