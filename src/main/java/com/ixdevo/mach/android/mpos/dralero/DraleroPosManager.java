/*
 * Drives one card reader through its CommandAdapter and turns the reader's callbacks into integer
 * Handler messages, such as 5020 after a card is read or -5006 on failure. A single shared
 * instance is built on the first getInstance call, and its constructor registers this object as
 * the adapter's listener, so the adapter's callbacks land in the methods below. A caller sets the
 * handler, connects by address and then starts a read. The card callbacks copy card data into the
 * application's PosSettings, and secondGac later passes the issuer reply back to the reader for
 * contact cards. The fields state and pinState carry status between the callbacks and the public
 * methods.
 */
package com.ixdevo.mach.android.mpos.dralero;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dralero.mpos.bluetooth.MposDevice;
import com.dralero.mpos.command.CommandAdapter;
import com.dralero.mpos.command.CommandListener;
import com.dralero.mpos.model.CommandReturn;
import com.dralero.mpos.util.HexUtil;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.mpos.PosSettings;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;

public class DraleroPosManager implements CommandListener {

    private static DraleroPosManager instance;
    /**
     * Stays -1 until the first state callback. Only onStateChange changes it, and only 3 counts as
     * connected.
     */
    private int state = -1;
    private MposDevice device;
    private CommandAdapter command;
    private Handler handler;

    /**
     * Holds the last value reported to onPinEnterDetected. handleCardRead checks it, and startReadCard resets
     * it to 0 for each new transaction.
     */
    private int pinState = 0 ;

    /**
     * Uses double-checked lazy creation: the outer null test skips locking once the instance
     * exists, and the inner test stops two threads from both constructing it. Only the first
     * call's Context is used; later calls return the existing object whatever Context they pass.
     */
    public static DraleroPosManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DraleroPosManager.class) {
                if (instance == null) {
                    instance = new DraleroPosManager(context);
                }
            }
        }
        return instance;
    }

    private DraleroPosManager(Context context) {
        // The adapter is created first because MposDevice.init takes it, and passing this makes
        // the manager the adapter's listener.
        command = new CommandAdapter(context, this);
        device = MposDevice.init(context, command);
    }

    /**
     * Until a handler is set, every sendMessage call is dropped, so set it before calling connect
     * or startReadCard.
     */
    public void setHandler(Handler posManagerHandler) {
        handler = posManagerHandler;
    }

    /**
     * Chooses the read request from the global MyActivity.USAGE_TYPE. The amount is left-padded to
     * 12 digits by prepending 12 zeros and keeping the last 12 characters, so 1234 becomes
     * "000000001234". The balance query ignores both amount and orderID, and only the default
     * branch converts orderID from hex. Any exception from the conversion or the adapter is caught
     * and reported as -5006.
     */
    public void startReadCard(int amount, String orderID) {
        // Cleared before each read so that a PIN status left over from an earlier transaction
        // cannot suppress the PIN block in handleCardRead.
        pinState = 0;

        try {
            switch (MyActivity.USAGE_TYPE) {
                case MyActivity.USAGE_TYPE_QUERY_BALANCE:
                    command.sendData(new byte[4], 60000, 1, "000000000000");
                    break;
                case MyActivity.USAGE_TYPE_CANCLE_TRANSACTION:
                    String amount_12 = "000000000000" + Integer.toString(amount);
                    amount_12 = amount_12.substring(amount_12.length() - 12, amount_12.length());
                    command.sendData(new byte[4], 60000, 2, amount_12);
                    break;
                default:
                    String amount_12_def = "000000000000" + Integer.toString(amount);
                    amount_12_def = amount_12_def.substring(amount_12_def.length() - 12, amount_12_def.length());
                    command.sendData(PosCommonUtils.hexToBytes(orderID), 60000, 0, amount_12_def);
                    break;
            }

        } catch (Exception e) {
            // A failure here is printed and reported to the handler.
            e.printStackTrace();
            sendMessage(handler, -5006);
        }
    }

    public void cancelReadCard() {
        command.stopDevice();
        sendMessage(handler, 5015);
    }

    public void connect(String macAddress) {
        // No new connect request is issued while state is 2 or 3. With the initial -1 or any other
        // value, the address is passed to the device.
        if (state != 2 && state != 3) {
            AppLog.logDebug(PosManager.TAG, "connect Address =  " + macAddress);
            device.connectAddress(macAddress);
        }
    }

    public void disconnect() {
        device.shutdown();
    }

    /**
     * Reflects only the last onStateChange value, so it returns false until the first state
     * callback arrives.
     */
    public boolean isConnected() {
        return state == 3;
    }

    /**
     * Sends anything only when the last read set the device type to TYPE_ONE, which handleCardRead
     * does for card type 1; otherwise nothing is sent and no message is posted. Exceptions are
     * printed and not reported to the handler.
     */
    public void secondGac(String arpc) {
        AppLog.logDebug(PosManager.TAG, "doSecondGAC  " + MyApplication.getInstance().getPosSettings().getCardNumber());
        try {
            // only contact IC cards go through second issuance
            if( PosSettings.TYPE_ONE.equalsIgnoreCase( MyApplication.getInstance().getPosSettings().getDeviceType() ) ){
                command.queryCard( arpc, MyApplication.getInstance().getPosSettings().getCardNumber() );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWaitingcard() {
        AppLog.logDebug(PosManager.TAG, "onWaitingcard  ");
    }

    @Override
    public void onIcinsert() {
        AppLog.logDebug(PosManager.TAG, "onIcinsert  ");
        sendMessage(handler, 5007);
    }

    @Override
    public void onNFCinsert() {
        sendMessage(handler, 5007);
        AppLog.logDebug(PosManager.TAG, "onNFCinsert  ");
    }

    @Override
    public void onTimeout() {
        AppLog.logDebug(PosManager.TAG, "onTimeout  ");
        sendMessage(handler, -5009);
    }

    @Override
    public void onConnectSuccess() {
        AppLog.logDebug(PosManager.TAG, "onConnectSuccess ");
        try {
            // Requests device info once connected. A failure is only printed, so no message
            // reaches the handler.
            command.readDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectErr() {
        // Connection errors are only logged and post no message; state still changes only through
        // onStateChange.
        AppLog.logDebug(PosManager.TAG, "onConnectErr  ");

    }

    @Override
    public void onGetKsn(String ksn) {
        try {
            AppLog.logDebug(PosManager.TAG, "onGetKsn s =  " + ksn);
            MyApplication.getInstance().getPosSettings().setDeviceModel(ksn.substring(10, 26));
            MyApplication.getInstance().getPosSettings().setToken(ksn.substring(0, 10));
            sendMessageWithObj(handler, 5003, ksn.substring(0, 10));

        } catch (Exception e) {
            sendMessage(handler, -5003);
        }

    }

    @Override
    public void OnReadCard(CommandReturn commandReturn) {
        AppLog.logDebug(PosManager.TAG, "OnReadCard  ");
        // Magnetic and IC reads share handleCardRead, so both fill PosSettings the same way.
        handleCardRead(commandReturn);
    }

    @Override
    public void OnReadIcCard(CommandReturn commandReturn) {
        AppLog.logDebug(PosManager.TAG, "OnReadIcCard  ");
        handleCardRead(commandReturn);
    }

    @Override
    public void onAgainSwiper() {
        AppLog.logDebug(PosManager.TAG, "onAgainSwiper  ");
        sendMessage(handler, -5006);
    }

    @Override
    public void secondIssuanceResult(String s) {
        AppLog.logDebug(PosManager.TAG, "secondIssuanceResult  ");
        PosSettings posSettings = MyApplication.getInstance().getPosSettings();
        PosManager.getInstance().uploadRecord( posSettings.getPin(), posSettings.getDeviceModel(), posSettings.getSessionKey(), s );
    }

    @Override
    public void onPinEnterDetected(int i) {
        AppLog.logDebug(PosManager.TAG,"onPinEnterDetected  " + i);
        // Stores every value in pinState, but only 2 and 3 post a message (-5021 and -5009). The
        // value 0, and any other value, is stored without a message.
        pinState = i;
        switch (i) {
            case 0:
                break;
            case 2:
                sendMessage(handler, -5021);
                break;
            case 3:
                sendMessage(handler, -5009);
                break;
        }
    }

    @Override
    public void onCancleStatEmvSwiper() {
        AppLog.logDebug(PosManager.TAG, "onCancleStatEmvSwiper  ");
        sendMessage(handler, 5015);
    }

    @Override
    public void onStateChange(int newState) {
        AppLog.logDebug(PosManager.TAG, "onStateChange  " + newState);
        state = newState;
    }

    @Override
    public void onError(int i, String s) {
        AppLog.logDebug(PosManager.TAG, "onError  " + i + s);
        sendMessage(handler, -5006);
    }

    @Override
    public void onContactlessFailed() {
        sendMessage(handler, -5006);
    }

    @Override
    public void onInsertFailed() {
        sendMessage(handler, -5006);
    }

    /**
     * Copies one card result into PosSettings and posts 5020. Card types 1 and 2 keep the card
     * serial and EMV data as hex and set TYPE_ONE or TYPE_SEVEN; every other type blanks both and
     * sets TYPE_ZERO. Any exception thrown while copying posts -5006 instead, and settings written
     * before the failure stay changed.
     */
    private void handleCardRead(CommandReturn commandReturn) {
        try {
            PosSettings posSettings = MyApplication.getInstance().getPosSettings();

            posSettings.setDeviceAddress( commandReturn.cardNo );

            // Track 2 is stored as hex behind a fixed run of zeros; the Obmelio manager uses the
            // same prefix.
            posSettings.setSerialNumber("00000000000000000000000000000000000000000000000000000000000000000000000000000000" + HexUtil.bytesToHex(commandReturn.getTrack2()));
            posSettings.setFirmwareVersion("");
            posSettings.setMasterKey("");
            posSettings.setRetryCount(0);
            if (commandReturn.getCardType() == 1 || commandReturn.getCardType() == 2) {
                posSettings.setSessionKey(HexUtil.bytesToHex(commandReturn.getCardSerial()));
                posSettings.setWorkingKey(HexUtil.bytesToHex(commandReturn.getEmvData()));

                if (commandReturn.getCardType() == 2) {
                    posSettings.setDeviceType(PosSettings.TYPE_SEVEN);
                } else {
                    posSettings.setDeviceType(PosSettings.TYPE_ONE);
                }
            } else {
                posSettings.setSessionKey("");
                posSettings.setWorkingKey("");
                posSettings.setDeviceType(PosSettings.TYPE_ZERO);
            }
            // The PIN block is kept, padded with 16 F characters, only while pinState is still 0
            // from startReadCard; any reported PIN status blanks it.
            if( pinState == 0 ){
                posSettings.setDeviceKey(HexUtil.bytesToHex(commandReturn.getPinPsam()) + "FFFFFFFFFFFFFFFF");
            }else{
                posSettings.setDeviceKey("");
            }

            AppLog.logDebug(PosManager.TAG, "onReadCardSucc");
            sendMessage(handler, 5020);
        } catch (Exception e) {
            e.printStackTrace();
            sendMessage(handler, -5006);
        }
    }

    protected void sendMessage(Handler handler, int msg) {
        // Does nothing when handler is null. obtainMessage takes a message from the pool, and new
        // Message is only a fallback.
        if (handler != null) {
            Message message = handler.obtainMessage();
            if (message == null) {
                message = new Message();
            }
            message.what = msg;
            handler.sendMessage(message);
        }
    }

    protected void sendMessageWithObj(Handler handler, int msg, Object o) {
        // Works the same as sendMessage but attaches o as message.obj, which onGetKsn uses to pass
        // the token.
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
