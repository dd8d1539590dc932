/*
 * Drives a Bluetooth receipt printer and an attached LED display, normally over one RFCOMM serial
 * link held entirely in static state. ConnectThread opens the link through connectSocket, which
 * also starts one shared ReadLoop. Print jobs are staged by startSlipPrint or startO2oPrint and
 * run on PrintThread, which formats 32-byte-wide GBK lines and writes them to the socket, or to
 * printer when printMode is not "1". LED commands write a frame with writeQuietly and then poll
 * returnReady, which the ReadLoop sets once readResponse has parsed either a one-byte 'O'
 * acknowledgement or a framed reply. initWithReceiver or initWithoutReceiver must run first, and
 * outcomes reach callers as int result codes or as Handler messages whose what is 0 for success
 * and 1 for failure.
 */
package com.ixdevo.mach.android.util.bluetooth;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ixdevo.android.lepos.Base64Encoder;
import com.ixdevo.android.lepos.device.CardReader2;
import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.bean.LedAdInfoItem;
import com.ixdevo.mach.android.openpos.bean.O2OPrintOrderInfo;
import com.ixdevo.mach.android.openpos.bean.O2OPrintOrderItemInfo;
import com.ixdevo.mach.android.util.MachInfo;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.TradeInfo;
import com.ixdevo.mach.android.util.font.Font12Loader;
import com.ixdevo.mach.android.util.font.Font16Loader;
import com.ixdevo.mach.android.util.font.Packet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * Every member is static, so the class behaves as one shared connection: callers on different
 * threads share the same socket, reply buffer, staged print job and flags.
 */
@TargetApi(5)
public class BluetoothPrinter {

    /**
     * Set true only by connectSocket, after the socket and both streams are open. Cleared by
     * disconnect and by any failed write, read or print, so the next LED command reconnects
     * through ensureConnected.
     */
    public static boolean connected = false;
    /**
     * Decided by readResponse from the first read of a 0x3F reply: more than 23 bytes in that read
     * means signed. The value then stays in effect and selects the longer payload lengths for
     * every later reply.
     */
    public static boolean ledSigned = false;
    /**
     * Set by queryCode and sendLedString when byte 24 of a reply longer than 25 bytes is 0. Reset
     * to false at the start of those calls and of sendLedCheck.
     */
    public static boolean ledStatusOk = false;
    /**
     * Set by the same methods when byte 25 of such a reply equals 1, and reset together with
     * ledStatusOk.
     */
    public static boolean ledStatusAlt = false;
    /**
     * Guards PrintThread: a thread that finds it already true exits without printing and without
     * sending any message.
     */
    public static boolean printing = false;
    /**
     * Handshake between the ReadLoop and the waiting caller. writeQuietly and sendBytes clear it
     * before each write, and readResponse sets it once returnBytes or returnString holds the new
     * reply.
     */
    public static boolean returnReady = false;
    /**
     * Output target when printMode is not "1". Both start methods refuse to print while it is
     * null, in either mode.
     */
    public static CardReader2 printer;
    /**
     * Chunk size in bytes for unsigned upper-row text in sendUpRowText. A larger image is split
     * into a first chunk of exactly this size plus a tail.
     */
    public static int downChunkSize = 499;
    /**
     * Chunk size for signed upper-row text in sendUpRowData. It applies from 31 columns on, which
     * is 496 bytes.
     */
    public static int  upChunkSize = 480;
    /**
     * "1" sends print data through the Bluetooth socket and needs a connection. Any other value
     * sends print data through printer.sendBytes and skips connecting. LED commands use only the
     * socket stream, whatever this holds.
     */
    public static String printMode = "1";
    /**
     * Selects the job that runPendingPrint performs: 2 prints o2oOrderInfo, and any other value
     * prints slipData.
     */
    public static int printType = 1;
    /**
     * Never assigned, so it holds 0. That is also the value the LED text methods return when input
     * validation fails.
     */
    public static int RESULT_OK;
    public static int RESULT_NOT_CONNECTED = -1;
    public static int RESULT_EXCEPTION = -2;
    public static int RESULT_LENGTH_ERROR = -3;
    public static int RESULT_RESERVED = -4;
    /**
     * Returned when the LED device answers with something other than the 'O' acknowledgement or a
     * zero status byte, and also when the wait for that answer times out.
     */
    public static int RESULT_NO_ACK = -5;
    /**
     * Returned when rendered text is wider than 48 columns.
     */
    public static int RESULT_TEXT_TOO_LONG = -6;

    /**
     * The standard Serial Port Profile UUID, so the RFCOMM socket connects to the printer's serial
     * service.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Zero-length array used only as a monitor. It serializes writes, connect, disconnect and
     * ensureConnected, but the blocking reads in readResponse run outside it.
     */
    private static final byte[] lock = new byte[0];
    /**
     * Created once, registered by initWithReceiver and removed by unregisterScanReceiver.
     */
    private static final BroadcastReceiver scanReceiver = new BluetoothFoundReceiver();
    /**
     * Bonded devices, refilled by enableAdapter each time it finds the adapter already enabled.
     */
    static ArrayList<BluetoothDevice> foundDevices = new ArrayList<BluetoothDevice>();
    /**
     * Emptied by startScan before each discovery starts.
     */
    static ArrayList<BluetoothDevice> scannedDevices = new ArrayList<BluetoothDevice>();
    private static Font16Loader upTextEncoder = null;
    private static Font12Loader downTextEncoder = null;
    private static Packet ledCommandBuilder = null;
    /**
     * Stored by searchDevices for forced scans. It is package-visible so other classes in this
     * package can reach it.
     */
    static Handler scanHandler;
    /**
     * Address used by connectSocket. Set by connectDevice, and by both start methods whenever they
     * receive a non-empty target address.
     */
    private static String connectedAddress = null;
    private static BluetoothAdapter adapter = null;
    private static BluetoothDevice device = null;
    private static BluetoothSocket socket = null;
    private static InputStream inputStream = null;
    private static OutputStream outputStream = null;
    /**
     * Job staged by startSlipPrint and read later on PrintThread. A new start call replaces it,
     * even while an earlier job is still waiting or printing.
     */
    private static SlipData slipData = null;
    private static boolean busyFlag = false;
    private static MyApplication app = null;
    /**
     * Order staged by startO2oPrint. The caller's object itself is kept and is read later on
     * PrintThread.
     */
    private static O2OPrintOrderInfo o2oOrderInfo = null;
    /**
     * Holds "O" after an acknowledgement, and "" otherwise. waitForString returns it.
     */
    private static String returnString = null;
    /**
     * The last framed reply copied by readResponse, six-byte header included. It is nulled before
     * each write.
     */
    private static byte[] returnBytes;
    /**
     * Sixteen values from the last long reply to queryCode or sendLedString, each byte minus '0',
     * written in decimal. getLedCode returns it.
     */
    private static String ledCardDigits = "";

    private static String plainText = "";
    private static String encryptedData = "";
    private static String keyId = "";
    /**
     * True only after queryCode or sendLedString parsed a reply of at least 23 bytes. Cleared by
     * disconnect and at the start of those calls.
     */
    private static boolean ledReady = false;
    private static ConnectThread connectThread;
    private static PrintThread printThread;
    private static ReadLoop readThread;
    /**
     * Receives the 0/1 outcome of the latest connectDevice call. It is replaced on each call.
     */
    private static Handler connectHandler;
    /**
     * Receives the 0/1 outcome of the latest print job. Each start method replaces it.
     */
    private static Handler printHandler;


    /**
     * Without forceScan, returns a snapshot array of the bonded devices. The array is empty if
     * there are none, and may still be the previous list while the adapter is turning on. With
     * forceScan, it enables the adapter, waits for it, starts discovery and returns null; found
     * devices arrive later through discovery broadcasts.
     */
    public static BluetoothDevice[] searchDevices(Activity activity, boolean forceScan, Handler handler) {
        BluetoothDevice[] devices;
        if (!forceScan) {
            enableAdapter(activity);
            int size = foundDevices.size();
            if (size == 0) {
                devices = new BluetoothDevice[0];
            } else {
                devices = new BluetoothDevice[size];
                foundDevices.toArray(devices);
            }
        } else {
            scanHandler = handler;
            enableAdapter(activity);
            // Checks up to three times for the adapter to finish turning on, sleeping one second
            // after each failed check, so discovery is not started on a disabled adapter. After
            // three seconds it proceeds either way.
            for(int i=0;i<3;i++) {
                if (!adapter.isEnabled()) {
                    try {
                        Thread.sleep(1000);
                    }catch (Exception e){
                    }
                }
            }
            startScan();
            devices = null;
        }
        return devices;
    }

    public static boolean isScanning() {
        // Reports false when no adapter has been looked up yet.
        return adapter != null ? adapter.isDiscovering() : false;
    }

    /**
     * Exceptions are swallowed, for example when the receiver was never registered or app is still
     * null, so this can be called at any time.
     */
    public static void unregisterScanReceiver() {
        try {
            if (scanReceiver != null) {
                app.unregisterReceiver(scanReceiver);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Cancels a running discovery first so the device list starts over from empty. startDiscovery
     * returns at once, and results come later by broadcast.
     */
    private static void startScan() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
            scannedDevices.clear();
            Log.d(PosManager.TAG, "开始扫描蓝牙 >>>>>>>>>>>>>>>>>> ");
            adapter.startDiscovery();
        }
    }

    /**
     * Only cancels discovery. scannedDevices and the registered receiver stay as they are.
     */
    public static void stopScan() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
        }
    }

    /**
     * Must run before any LED text or command method, because those use the font encoders, the
     * frame builder and app that this creates. It also registers scanReceiver on the application
     * context for found-device, bond-state, scan-mode, adapter-state and discovery-finished
     * broadcasts. With a null application nothing is created or registered.
     */
    public static void initWithReceiver(MyApplication application) {
        app = application;
        if (app != null) {
            upTextEncoder = new Font16Loader();
            downTextEncoder = new Font12Loader();
            ledCommandBuilder = new Packet();

            IntentFilter scanFilter = new IntentFilter();
            scanFilter.addAction(BluetoothDevice.ACTION_FOUND);
            scanFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            scanFilter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
            scanFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            scanFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            app.registerReceiver(scanReceiver, scanFilter);
        }

    }
    /**
     * Same setup without the broadcast receiver, for callers that never scan.
     * unregisterScanReceiver then only swallows the resulting exception.
     */
    public static void initWithoutReceiver(MyApplication application) {
        app = application;
        if (app != null) {
            upTextEncoder = new Font16Loader();
            downTextEncoder = new Font12Loader();
            ledCommandBuilder = new Packet();
        }

    }

    /**
     * Asks the adapter to turn on; isEnabled can still be false right after enable(). In that case
     * it starts the system enable request with request code 2 and returns null. Only when the
     * adapter is already on does it refill foundDevices with the bonded devices and return that
     * list. It also returns null on hardware without Bluetooth.
     */
    public static ArrayList<BluetoothDevice> enableAdapter(Activity activity) {
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.enable();
            if (!adapter.isEnabled()) {
                Intent enableIntent = new Intent(
                        android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activity.startActivityForResult(enableIntent, 2);
            } else {
                foundDevices.clear();
                foundDevices.addAll(adapter.getBondedDevices());
                return foundDevices;
            }
        }
        return null;
    }

    /**
     * Returns false and posts message 1 only for a null or empty address. Otherwise it returns
     * true, and the real outcome arrives later as message 0 or 1 on notifyTarget. An open
     * connection to the same address, compared ignoring case, posts 0 at once; any other case
     * tears down the current link and connects on a new ConnectThread.
     */
    public static boolean connectDevice(String address, Activity activity, Handler notifyTarget) {
        boolean flag = true;
        if (address == null || address.equals("")) {
            Message msg = new Message();
            msg.what = 1;
            if (notifyTarget != null) {
                notifyTarget.sendMessage(msg);
            }
            flag = false;
        } else {
            synchronized (lock) {
                if (flag && connected && connectedAddress.equalsIgnoreCase(address)) {
                    Message msg = new Message();
                    msg.what = 0;
                    if (notifyTarget != null) {
                        notifyTarget.sendMessage(msg);
                    }
                } else {
                    // Closes the old socket before the address changes, so connectSocket starts
                    // from a closed link instead of returning early for the old one.
                    disconnect();
                    if (adapter == null) {
                        enableAdapter(activity);
                    }
                    connectHandler = notifyTarget;
                    // ConnectThread reads this address and connectHandler through connectSocket,
                    // so both are set before the thread starts.
                    connectedAddress = address;

                    if(connectThread != null){
                        // Any earlier attempt is interrupted and replaced. The new thread then
                        // competes with it for lock inside connectSocket.
                        connectThread.interrupt();
                        connectThread = null;
                    }
                    connectThread = new ConnectThread();
                    connectThread.start();
                }
            }
        }
        return flag;
    }

    /**
     * Returns true at once if already connected. Otherwise it closes any old socket, opens an
     * RFCOMM socket to connectedAddress and fills both streams. The whole blocking connect runs
     * while holding lock, so writes, disconnect and ensureConnected on other threads wait until it
     * succeeds or fails. It returns false when there is no adapter, no address, or the connect
     * throws.
     */
    private static boolean connectSocket() {
        boolean bConnected = true;
        synchronized (lock) {
            try {
                if (connected) {
                    return bConnected;
                }
                disconnect();
                connected = false;
                Log.i("BLUTOOTHPRINT", "connect  bConnected = false;");
                if (adapter == null) {
                    adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter == null) {
                        return false;
                    }
                    // Turning the adapter on is only requested here. If it is not on yet, the
                    // calls below throw, and the catch reports failure.
                    adapter.enable();
                }

                if (TextUtils.isEmpty(connectedAddress))
                    return false;

                device = adapter.getRemoteDevice(connectedAddress);

                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                // Discovery is cancelled right before connect because a running scan is known to
                // slow down or disrupt RFCOMM connections.
                adapter.cancelDiscovery();
                socket.connect();

                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
                connected = true;
                Log.i("BLUTOOTHPRINT", connectedAddress + " bluetoothprint connect ok!");
                // Only one ReadLoop is started for the whole process. After a reconnect, the same
                // thread resumes reading, because readResponse reads the static inputStream field
                // on each pass.
                if (readThread == null) {
                    readThread = new ReadLoop();
                    readThread.start();
                }

            } catch (Exception ex) {
                Log.i("BLUTOOTHPRINT", connectedAddress + " bluetoothprint connect failed!");
                ex.printStackTrace();
                // On failure the half-open socket is closed and both streams are nulled, leaving
                // connected false for the caller and for the ReadLoop.
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException ex1) {
                    ex1.printStackTrace();
                }
                socket = null;
                inputStream = null;
                outputStream = null;
                bConnected = false;
                connected = bConnected;
                Log.i("BLUTOOTHPRINT", "connect Exception  bConnected = false;");
            }
            return bConnected;
        }
    }


    /**
     * Closes the socket under lock but leaves the stream fields set. The ReadLoop's blocking read
     * then fails, marks the link down and goes back to waiting for the next connect. ledReady is
     * cleared as well, so cached LED state counts as stale.
     */
    public static void disconnect() {
        try {
            synchronized (lock) {
                if (socket != null) {
                    socket.close();
                    socket = null;
                    // device is non-null here, because a socket only exists after getRemoteDevice
                    // has succeeded in connectSocket.
                    Log.i("BLUTOOTHPRINT", device.getAddress() + " bluetoothprint disconnect ok!");
                } else {
                    Log.i("BLUTOOTHPRINT", "bluetoothprint disconnect failed! mmSocket is null");
                }
            }
            connected = false;

            ledReady = false;
        } catch (Exception ex) {
            connected = false;
            Log.i("BLUTOOTHPRINT", connectedAddress + "bluetoothprint connect failed!");
            ex.printStackTrace();
        }
    }

    /**
     * Used by the print methods. It resets the reply handshake, logs the data as hex, and writes
     * to the socket stream in mode "1" or through printer otherwise. Empty arrays are skipped.
     * Exceptions propagate, so a print method stops at the first line that fails.
     */
    private static void sendBytes(byte[] data) throws Exception {
        returnReady = false;
        returnString = "";
        returnBytes = null;
        Log.i("BluetoothPrintUtil","BluetoothPrintUtilsend Data="+bytesToHex(data));
        synchronized (lock) {

            if (data.length > 0) {
                if(printMode.equals("1")){
                    if (outputStream != null) {
                        outputStream.write(data);
                    }
                }else{
                    printer.sendBytes(data);
                }

            }
        }
    }

    /**
     * Used for LED commands. It resets the reply handshake before writing, so waitForBytes or
     * waitForString only see a reply that arrives after this write. Unlike sendBytes it never uses
     * printer, and it swallows write errors after marking the link down, so the caller learns of a
     * failure only when its wait runs out.
     */
    private static void writeQuietly(byte[] data) {
        try {
            returnReady = false;
            returnString = "";
            returnBytes = null;
            synchronized (lock) {
                if (data.length > 0) {
                    if (outputStream != null) {
                        outputStream.write(data);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.i("BLUTOOTHPRINT", "printLedMessage bConnected = false Exception="+ex.toString());
            connected = false;
        }
    }



    /**
     * Checks the inputs, copies the trade data into a new SlipData and prints it on PrintThread.
     * Returns true once the thread has started; the outcome arrives later as message 0 or 1 on
     * notifyTarget. In mode "1" it fails early with message 1 when nothing is connected and no
     * address is given.
     */
    public static boolean startSlipPrint(MyApplication myApplication, TradeInfo slipInfo, MachInfo customerInfo, String targetAddress, Activity activity, Handler notifyTarget) {

        boolean bReturn = false;
        // app is replaced by the given application and is read below, so the application must not
        // be null.
        app = myApplication;
        if (notifyTarget != null && slipInfo != null && customerInfo != null && printer != null) {
            if(printMode.equals("1")){
                if (!connected && (targetAddress == null || targetAddress.equals(""))) {
                    Message msg;
                    msg = new Message();
                    msg.what = 1;
                    if (notifyTarget != null) {
                        notifyTarget.sendMessage(msg);
                    }
                    return bReturn;
                }
                if (adapter == null) {
                    enableAdapter(activity);
                }
            }

            printType = 1;
            // A non-empty targetAddress replaces connectedAddress but does not close an existing
            // link. connectSocket returns early while connected, so printing continues on the
            // already open device.
            if (!TextUtils.isEmpty(targetAddress)) {
                connectedAddress = targetAddress;
            }
            slipData = new SlipData();

            // The amount comes in cents and is formatted by PosCommonUtils, then a currency suffix
            // is appended.
            slipData.amount = PosCommonUtils.formatFenToYuan(slipInfo.getAmountCents()) + "元";
            // SlipData fields are filled from the TradeInfo getters exactly as paired below.
            // printSlip prints each SlipData field under its own label, so changing a pairing
            // changes what appears under that label.
            slipData.authNo = slipInfo.getCardholderName();
            slipData.issuerBank = slipInfo.getPayeeName();
            slipData.cardNo = slipInfo.getCardNoMasked();
            slipData.merchantName = customerInfo.getToken();
            slipData.referenceNo = slipInfo.getPayerName();
            slipData.terminalNo = slipInfo.getPrintLabel();
            slipData.orderNo = slipInfo.getMerchantOrderNo();
            slipData.tradeTime = slipInfo.getPayerAccount();
            slipData.tradeType = slipInfo.getPayLabel();
            slipData.expiryDate = slipInfo.getTradeId();
            slipData.signature = slipInfo.getSignatureBitmap();
            slipData.tradeStatus = slipInfo.isTradeSuccess();
            slipData.voucherNo = slipInfo.getCardAlias();
            slipData.remark = slipInfo.getVerifyMode();

            slipData.roomNo = slipInfo.getSerialNo();
            slipData.consumeType = slipInfo.getOrgCode();
            slipData.operator = slipInfo.getRecvCode();
            slipData.acquirer = slipInfo.getSourceCode();
            slipData.serialNo = slipInfo.getSettleCode();
            slipData.merchantNo = slipInfo.getSettleFlag();
            slipData.aid = slipInfo.getReceiptNo();
            slipData.atc = slipInfo.getReferenceNo();
            slipData.tc = slipInfo.getAuthCode();

            // Depending on the application's current transaction result, merchantName and
            // merchantNo come from the settle time and settle date getters, or keep the token and
            // settle flag values set above.
            if(app.getTransactionData().isPaySuccess()){
                slipData.merchantName = slipInfo.getSettleTime();
                slipData.merchantNo = slipInfo.getSettleDate();
            }else{
                slipData.merchantName = customerInfo.getToken();
                slipData.merchantNo = slipInfo.getSettleFlag();
            }

            // PrintThread reads printHandler and slipData after a one-second pause. Start a new
            // job only after the previous job's message has arrived, or the running thread may
            // pick up the newer data.
            printHandler =notifyTarget;
            printThread = new PrintThread();
            printThread.start();
            bReturn = true;
        } else {
            Message msg;
            msg = new Message();
            msg.what = 1;
            if (notifyTarget != null) {
                notifyTarget.sendMessage(msg);
            }
        }
        return bReturn;
    }

    /**
     * Same flow and messages as startSlipPrint, but for an order. app is left unchanged, and the
     * order object is staged as given.
     */
    public static boolean startO2oPrint(O2OPrintOrderInfo info, String targetAddress, Activity activity, Handler notifyTarget){
        boolean bReturn = false;
        if (notifyTarget != null && info != null && printer != null) {
            if(printMode.equals("1")) {
                if (!connected && (targetAddress == null || targetAddress.equals(""))) {
                    Message msg;
                    msg = new Message();
                    msg.what = 1;
                    if (notifyTarget != null) {
                        notifyTarget.sendMessage(msg);
                    }
                    return bReturn;
                }
                if (adapter == null) {
                    enableAdapter(activity);
                }
            }
            // printType 2 routes runPendingPrint to printO2oOrder. A later startSlipPrint sets it
            // back to 1.
            printType = 2;
            if (!TextUtils.isEmpty(targetAddress)) {
                connectedAddress = targetAddress;
            }
            o2oOrderInfo = info;

            printHandler =notifyTarget;
            printThread = new PrintThread();
            printThread.start();
            bReturn = true;
        } else {
            Message msg;
            msg = new Message();
            msg.what = 1;
            if (notifyTarget != null) {
                notifyTarget.sendMessage(msg);
            }
        }
        return bReturn;
    }

    /**
     * Runs on PrintThread. In mode "1" it connects first if needed and returns false when that
     * fails. In any other mode it prints without a socket. The one-second pause comes before the
     * first byte is sent.
     */
    public static boolean runPendingPrint() {
        boolean bSuccess = false;
        if(!printMode.equals("1")||(connected || connectSocket())){
            try {
                Thread.sleep(1000);
            }catch (Exception ignored){

            }
            if(printType == 2){
                bSuccess = printO2oOrder(o2oOrderInfo);
            }else{
                bSuccess = printSlip(slipData);
            }

        }
        return bSuccess;
    }

    /**
     * Writes the slip as a series of 32-byte GBK lines, built by formatLine and ended by literal
     * CRLF strings. Optional rows are printed only when their field is non-empty. On the first
     * failed write it marks the link down and returns false, with the earlier lines already
     * printed.
     */
    public static boolean printSlip(SlipData data) {
        boolean bReturn = false;
        if (data != null) {
            try {
                // Title lines are fixed GBK strings padded with spaces to the 32-byte line width,
                // so they need no formatLine.
                sendBytes("\r\n".getBytes("GBK"));
                sendBytes("            POS签购单           ".getBytes("GBK"));
                sendBytes("         POS SALES SLIP         \r\n".getBytes("GBK"));
                sendBytes("\r\n".getBytes("GBK"));
                sendBytes(formatLine("商户名称:", data.merchantName));
                sendBytes(formatLine("商户编号:", data.merchantNo));
                sendBytes(formatLine("终端编号:", data.terminalNo));

                if(!TextUtils.isEmpty(data.operator)) {
                    sendBytes(formatLine("经营者:", data.operator));
                }

                sendBytes(formatLine("发卡行:", data.issuerBank));
                sendBytes(formatLine("银行卡号:", data.cardNo));

                if(!TextUtils.isEmpty(data.acquirer)) {
                    sendBytes(formatLine("收单行:", data.acquirer));
                }

                sendBytes(formatLine("卡有效期:", data.expiryDate));
                // The transaction type gets an "(I)" suffix when an AID is present, and "(S)"
                // otherwise.
                if (data.aid != null && !data.aid.equals("")) {
                    sendBytes(formatLine("交易类型:", data.tradeType + "(I)"));
                } else {
                    sendBytes(formatLine("交易类型:", data.tradeType + "(S)"));
                }

                sendBytes(formatLine("交易订单号:", data.orderNo));
                sendBytes(formatLine("交易时间:", data.tradeTime));

                if(!TextUtils.isEmpty(data.serialNo)) {
                    sendBytes(formatLine("交易流水号:", data.serialNo));
                }

                sendBytes(formatLine("授权号:", data.authNo));
                sendBytes(formatLine("参考号:", data.referenceNo));

                if (data.voucherNo != null && !data.voucherNo.equals("")) {
                    sendBytes(formatLine("凭证号:", data.voucherNo));
                }
                // tradeStatus comes from TradeInfo.isTradeSuccess and is passed here as a String.
                sendBytes(formatLine("交易状态:", data.tradeStatus));
                sendBytes(formatLine("交易金额:", data.amount));
                if (data.aid != null && !data.aid.equals("")) {
                    sendBytes(formatLine("AID:", data.aid));
                }
                if (data.atc != null && !data.atc.equals("")) {
                    sendBytes(formatLine("ATC:", data.atc));
                }
                if (data.tc != null && !data.tc.equals("")) {
                    sendBytes(formatLine("TC:", data.tc));
                }

                if (data.roomNo != null && !data.roomNo.equals("")) {
                    sendBytes(formatLine("房间号:", data.roomNo));
                }

                if (data.consumeType != null && !data.consumeType.equals("")) {
                    sendBytes(formatLine("消费类型:", data.consumeType));
                }

                if(data.remark != null && !data.remark.equals("")){
                    sendBytes(formatLine("备注:", data.remark));
                }
                // The blank lines after the signature label leave room to sign. The nine CRLF
                // pairs at the end finish the slip with empty lines.
                sendBytes("持卡人签名:\n\r\n\r\n\r\n".getBytes("GBK"));
                sendBytes("本人确认以上交易,同意将其记入本\n卡帐户\n".getBytes("GBK"));
                sendBytes("           请妥善保管           ".getBytes("GBK"));
                sendBytes("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n".getBytes("GBK"));

                bReturn = true;
            } catch (Exception ex) {
                connected = false;
                ex.printStackTrace();
            }
        }
        return bReturn;
    }

    /**
     * Prints an order receipt: a centered shop header, the delivery or in-store details, one line
     * per item, totals and order data. Money fields are parsed as integer cents, and values that
     * do not parse print as zero. Any exception stops printing, marks the link down and returns
     * false.
     */
    public static boolean printO2oOrder(O2OPrintOrderInfo info){
        if(info == null){
            return false;
        }

        try {
            sendBytes(("\r\n").getBytes("GBK"));
            // formatCentered centers each header line within 32 bytes. Longer names keep their
            // full lines and only the rest is centered.
            sendBytes(formatCentered(info.getFShopName()));
            sendBytes(formatCentered("欢迎光临-示例优惠商家"));
            sendBytes(formatCentered("商家电话:" + info.getFPhone()));
            sendBytes(("--------------------------------").getBytes("GBK"));

            String consumeStr = "";

            // Only the in-store consume way changes the prompt and hides the address. Every other
            // way is printed as a delivery.
            if(info.getFConsumeWay().equals(O2OPrintOrderInfo.CONSUME_WAY_TO_STORE)){
                consumeStr = "买家凭消费码消费：";
            }else {
                consumeStr = "送至:";
            }

            sendBytes((consumeStr).getBytes("GBK"));
            sendBytes(("\r\n").getBytes("GBK"));
            // Recipient name goes on the left and mobile number on the right of the same 32-byte
            // line.
            sendBytes(formatLine(info.getFReceiveName(), info.getFReceiveMobile()));

            if(!info.getFConsumeWay().equals(O2OPrintOrderInfo.CONSUME_WAY_TO_STORE)){
                sendBytes(info.getFReceiveAddress().getBytes("GBK"));
            }

            sendBytes(("\r\n").getBytes("GBK"));
            sendBytes(("备注:" + info.getFMarks()).getBytes("GBK"));
            sendBytes(("\r\n").getBytes("GBK"));
            sendBytes(("--------------------------------").getBytes("GBK"));
            sendBytes(("商品名称        数量        价格\n").getBytes("GBK"));

            ArrayList<O2OPrintOrderItemInfo> commList = info.getCommList();
            // A null or empty item list prints only the column header and the separator.
            if( commList != null && commList.size() != 0 ){
                for (int i = 0; i < commList.size(); i++) {
                    O2OPrintOrderItemInfo commInfo = commList.get(i);

                    String commName = commInfo.getFCommodityName();

                    // Names longer than 10 characters are cut to 9 characters plus "..". For
                    // example, a 12-character name prints as 11 characters.
                    if (commName.length() > 10)
                        commName = commName.substring(0, 9) + "..";

                    int amountCents;
                    try {
                        amountCents = Integer.parseInt(commInfo.getFPayAmount());
                    } catch (Exception ex) {
                        amountCents = 0;
                    }

                    String content = "￥" + PosCommonUtils.formatFenToYuan(amountCents);
                    // The price string is padded to 12 characters with '*' by padLeftUpper, and
                    // then every '*' becomes a space. formatLine right-aligns the count followed
                    // directly by this padded price.
                    String amountYuan = PosCommonUtils.padLeftUpper(content, '*', 12).replace("*", " ");

                    sendBytes(formatLine(commName, commInfo.getFCount() + amountYuan));
                }
            }

            sendBytes(("--------------------------------").getBytes("GBK"));

            int amountCentsTotal;
            try {
                // Each total is parsed separately, so one unparsable field only zeroes its own
                // line.
                amountCentsTotal = Integer.parseInt(info.getFOrderAmount());
            } catch (Exception ex) {
                amountCentsTotal = 0;
            }
            String amountYuanTotal = "￥" + PosCommonUtils.formatFenToYuan(amountCentsTotal);
            sendBytes(formatLine("合计", amountYuanTotal));

            int amountCentsPayed;
            try {
                amountCentsPayed = Integer.parseInt(info.getF_Payed_OrderAmount());
            } catch (Exception ex) {
                amountCentsPayed = 0;
            }
            String amountYuanPayed = "￥" + PosCommonUtils.formatFenToYuan(amountCentsPayed);

            sendBytes(formatLine("已付", amountYuanPayed));

            int amountCentsWaitPay;
            try {
                amountCentsWaitPay = Integer.parseInt(info.getF_Waitpay_OrderAmount());
            } catch (Exception ex) {
                amountCentsWaitPay = 0;
            }
            String amountYuanWaitPay = "￥" + PosCommonUtils.formatFenToYuan(amountCentsWaitPay);
            sendBytes(formatLine("签收", amountYuanWaitPay));

            sendBytes(("--------------------------------").getBytes("GBK"));
            // Picks one of three order-kind labels: in-store, delivery with payment on receipt, or
            // any other way.
            if(info.getFConsumeWay().equals(O2OPrintOrderInfo.CONSUME_WAY_TO_STORE)){
                sendBytes(formatLine("到店消费订单：", info.getFOrderId()));

            }else if(info.getFConsumeWay().equals(O2OPrintOrderInfo.CONSUME_WAY_ON_DELIVER)) {
                sendBytes(formatLine("货到付款订单：", info.getFOrderId()));

            }else{
                sendBytes(formatLine("在线支付订单：", info.getFOrderId()));
            }

            sendBytes(formatLine("下单时间：", info.getFCreateTime()));
            sendBytes(formatLine("付款状态：", info.getFPayState()));
            sendBytes("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n".getBytes("GBK"));

        } catch (Exception ex) {
            connected = false;
            ex.printStackTrace();
            return false;
        }
        return true;
    }



    /**
     * Builds one or more 32-byte lines with the key on the left. If the value fits in the space
     * left on the key's last line, the value is right-aligned: key "AB" and value "1234" give the
     * key at bytes 0-1, spaces, and the value at 28-31. Otherwise the value follows the key
     * directly and the buffer grows to whole lines. Null key or value counts as empty.
     */
    private static byte[] formatLine(String key, String val) {// 打印格式
        if (key == null) {
            key = "";
        }

        if (val == null) {
            val = "";
        }

        byte[] keys = null;
        try {
            keys = key.getBytes("GBK");
        } catch (UnsupportedEncodingException ex4) {
            ex4.printStackTrace();
        }

        byte[] values = null;

        try {
            values = val.getBytes("GBK");
        } catch (UnsupportedEncodingException ex5) {
            ex5.printStackTrace();
        }

        int keyLen = keys.length;
        int valLen = values.length;

        byte[] buffer;
        // Free space on the key's last line. A key of exactly 32 bytes gives 32 here, not 0.
        int remainder = 32 - keyLen % 32;

        if (valLen > remainder) {
            // Example: a 10-byte key and a 25-byte value give remainder 22, so the buffer is
            // ((10+25+32)/32)*32 = 64 bytes, two lines.
            buffer = new byte[((keyLen + valLen + 32) / 32) * 32];
        } else {
            buffer = new byte[32];
        }

        Arrays.fill(buffer, (byte) ' ');

        int keyIdx = 0;
        // Start index that right-aligns the value against byte 31 of the first line.
        int valIdx = 32 - valLen;

        int j = 0;
        while (true) {
            if (j < keyLen) {
                buffer[keyIdx] = keys[j];
            } else {
                break;
            }
            j++;
            keyIdx++;
        }

        int i = 0;
        if (valLen > remainder) {
            // the value does not fit after the key: append it char by char without splitting a char across lines
            for (i = 0; i < val.length(); i++) {
                String ss2 = val.substring(i, i + 1);

                try {
                    byte[] bb = ss2.getBytes("GBK");
                    // A two-byte GBK character that would straddle a 32-byte boundary skips one
                    // padding byte so it starts the next line. At keyIdx 31, for example, it is
                    // written to bytes 32 and 33.
                    if (((keyIdx % 32) + bb.length) > 32) {
                        keyIdx++;
                    }
                    int m = 0;
                    while (true) {
                        if (m < bb.length) {
                            buffer[keyIdx++] = bb[m];
                        } else {
                            break;
                        }
                        m++;
                    }
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            while (true) {
                if (i < valLen) {
                    buffer[valIdx++] = values[i];

                } else {
                    break;
                }
                i++;
            }
        }
        return buffer;
    }

    /**
     * Centers text within a 32-byte line. Longer text keeps its full 32-byte blocks unchanged and
     * centers only the leftover bytes on the last line.
     */
    private static byte[] formatCentered(String strLine) {
        if (strLine == null) {
            strLine = "";
        }

        byte[] data1 = null;
        try {
            data1 = strLine.getBytes("GBK");

        } catch (UnsupportedEncodingException ex3) {
            ex3.printStackTrace();
        }

        byte[] data2;
        int len1 = data1.length;
        // Start offset = half the free space, rounded up, so an odd leftover puts the extra space
        // on the left. 20 bytes: free 12, start 6. 21 bytes: free 11, start 6. 32 bytes: start 0.
        int remainder = (32 - len1 % 32) % 32;
        int idx = remainder / 2;

        if((remainder % 2) != 0){
            idx += 1;
        }

        // Example: 40 bytes give remainder 24 and idx 12. The first 32 bytes fill line one, and
        // the last 8 land at 44-51 of a 64-byte buffer. Exactly 64 bytes give a 96-byte buffer
        // whose third line is blank.
        if (len1 > 32) {
            data2 = new byte[((len1 + 32) / 32) * 32];
        } else {
            data2 = new byte[32];
        }

        Arrays.fill(data2, (byte) ' ');
        int i = 0;
        if (len1 <= 32) {
            for (i = 0; i < len1; ) {
                data2[idx++] = data1[i];
                i++;
            }
        } else {
            for (i = 0; i < (len1 / 32); i++) {
                for (int j = 0; j < 32; j++) {
                    data2[i * 32 + j] = data1[i * 32 + j];
                }
            }
            for (i = (len1 / 32) * 32; i < len1; i++) {
                data2[idx + (len1 / 32) * 32] = data1[i];
                idx++;
            }
        }

        return data2;
    }

    /**
     * Reads one reply from inputStream and publishes it. A lone 'O' acknowledgement sets
     * returnString to "O". A frame starting with the four-byte marker is read through its six-byte
     * header plus a payload whose length depends on the command byte and ledSigned, then copied
     * into returnBytes. Any read error or malformed frame clears returnReady, marks the link down
     * and returns false. Bytes read beyond the reply are discarded with the local buffer.
     */
    private static boolean readResponse() {


        boolean bSuccess = true;

        try {
            // Holds the ReadLoop while no socket is open, checking once a second, so inputStream
            // is read only after connectSocket has set connected.
            while(!connected){
                try {
                    Thread.sleep(1000);
                }catch(Exception ex){

                }
            }

            int expect_len = 2;
            byte[] readBuffer = new byte[1024];
            // The first read may return any number of bytes up to 1024. That count is kept in
            // firstRead because the signed check for 0x3F depends on it.
            int firstRead = inputStream.read(readBuffer);
            if (firstRead < 0) {
                throw new IOException("stream closed");
            }
            int total = firstRead;
            int startPos = findFrameStart(readBuffer, total);

            // Keeps reading at most 4 bytes at a time until a marker or an 'O' appears. It gives
            // up once the 1024-byte buffer cannot take 4 more.
            while (-1 == startPos) {
                if (total + 4 > readBuffer.length) {
                    throw new IOException("frame header not found");
                }
                int count = inputStream.read(readBuffer, total, 4);// 阻塞读取
                if (count < 0) {
                    throw new IOException("stream closed");
                }
                total += count;
                startPos = findFrameStart(readBuffer, total);
            }

            // An 'O' found before any marker counts as an acknowledgement. Anything else that came
            // in the same read is dropped.
            if (-2 == startPos) {
                returnString = "O";
                returnReady = true;
                Log.i("ledtrace", "getReturnData/bluetoothReturnData=" + returnString);
            } else {
                if (startPos + 6 > readBuffer.length) {
                    throw new IOException("frame header too long");
                }
                // Completes the six-byte header: four marker bytes, one more byte, then the
                // command byte at startPos + 5.
                while (total < startPos + 6) {
                    int count = inputStream.read(readBuffer, total, startPos + 6 - total);
                    if (count < 0) {
                        throw new IOException("stream closed");
                    }
                    total += count;
                }
                //判断返回的命令类型！
                byte hongguoCommand = (byte) (readBuffer[(startPos + 5)] & 0xFF);
                if (hongguoCommand == 0x3F) {
                    // The signed decision rests on how many bytes the first read of a 0x3F reply
                    // returned: 24 or more sets it, 23 or fewer clears it.
                    if (firstRead > 23) {
                        ledSigned = true;
                    } else {
                        ledSigned = false;
                    }
                }

                // commands not listed here expect no payload; 0x7F, 0x9F and 0xAF keep the default length
                if (ledSigned) {
                    // Signed payload lengths: 0x3F and 0x4F carry 21 bytes, 0x5F 101 and 0x6F 12.
                    // A signed 0x3F reply therefore totals 27 bytes.
                    if (hongguoCommand == 0x3F) {
                        expect_len = 21;
                    } else if (hongguoCommand == 0x4F) {
                        expect_len = 21;
                    }
                    else if (hongguoCommand == 0x5F) {
                        expect_len = 101;
                    } else if (hongguoCommand == 0x6F) {
                        expect_len = 12;
                    } else if (hongguoCommand != (byte) 0x9F
                            && hongguoCommand != (byte) 0xAF
                            && hongguoCommand != (byte) 0x7F) {
                        expect_len = 0;

                    }

                } else {
                    // Unsigned payload lengths: 0x3F 17, 0x4F 5, 0x5F 85 and 0x6F 12; 0x7F keeps
                    // 2, and every other command gets 0. So an unsigned 0x3F reply is 23 bytes and
                    // an unsigned 0x5F reply is 91.
                    if (hongguoCommand == 0x3F) {
                        expect_len = 17;

                    } else if (hongguoCommand == 0x4F) {
                        expect_len = 5;
                    }
                    else if (hongguoCommand == 0x5F) {
                        expect_len = 85;

                    } else if (hongguoCommand == 0x6F) {
                        expect_len = 12;

                    } else if (hongguoCommand != 0x7F) {
                        expect_len = 0;

                    }
                }


                // fillLen counts the payload bytes already in the buffer past the header; it is
                // negative never, since total is at least startPos + 6 here.
                int startPos2 = startPos + 6;
                int fillLen = total - startPos - 6;


                Log.i("ledtrace", "getReturnData/readCount=" + fillLen
                        + " dataLen=" + expect_len + " command="
                        + Integer.toHexString(hongguoCommand & 0xFF)
                        + " ledHasSign=" + ledSigned);


                // Rejects a payload that would run past the 1024-byte buffer.
                if (startPos2 + expect_len > readBuffer.length) {
                    throw new IOException("frame too long");
                }

                // Blocks until exactly expect_len payload bytes are present, asking only for the
                // missing count so the next reply is not read into this one.
                while (fillLen < expect_len) {
                    int count = inputStream.read(readBuffer, startPos2
                            + fillLen, expect_len - fillLen);
                    if (count < 0) {
                        throw new IOException("stream closed");
                    }
                    fillLen += count;
                }


                // The published reply is the header plus the exact payload, for example 6 + 17 =
                // 23 bytes for an unsigned 0x3F.
                byte[] bytes = new byte[expect_len + 6];
                System.arraycopy(readBuffer, startPos, bytes, 0, bytes.length);
                returnBytes = bytes;
                returnReady = true;

            }


        } catch (Exception ex) {
            returnReady = false;
            connected = false;
            Log.i("ledtrace", "bluetoothReturnData Exception  bConnected = false;");
            Log.i("ledtrace", "读取流" + ex.getMessage());
            ex.printStackTrace();
            return false;
        }
        return bSuccess;
    }

    /**
     * Polls returnReady up to 1500 times with 2 ms sleeps, so it waits about 3 seconds or more,
     * then returns the reply frame. It returns null on timeout or when not connected. An 'O'
     * acknowledgement also sets returnReady, and in that case the result is the null left in
     * returnBytes by writeQuietly.
     */
    private static byte[] waitForBytes() {
        Log.i("ledtrace", "bluetoothResurnBytes begin");
        byte[] bReturn = null;
        if (connected) {
            for (int i = 0; i < 1500; i++) {
                if (returnReady) {
                    Log.i("ledtrace", "bGetReturnDataSuccess at time=" + i);
                    return returnBytes;
                } else {
                    try {
                        Thread.sleep(2);
                    } catch (Exception ex) {
                        Log.v("ledtrace", "getBluetoothReturnBytes() " + ex);
                    }
                }
            }
            Log.i("ledtrace", "bluetoothResurnBytes none");
        } else {
            Log.i("ledtrace", "bluetoothResurnBytes bConnected = false");
        }

        return bReturn;
    }

    /**
     * Polls up to 1000 times with 1 ms sleeps, about one second or more, for an acknowledgement.
     * It returns "" on timeout or when disconnected. A framed reply also sets returnReady, and
     * then the result is the "" left by writeQuietly, which callers treat as no acknowledgement.
     */
    private static String waitForString() {
        Log.i("BLUTOOTHPRINT", "getBluetoothReturnData begin");
        if (connected) {

            for (int i = 0; i < 1000; i++) {
                if (returnReady) {
                    Log.i("BLUTOOTHPRINT", "bGetReturnDataSuccess at time=" + i);
                    return returnString;
                } else {
                    try {
                        Thread.sleep(1);
                    } catch (Exception ex) {
                    }
                }
            }
            Log.i("BLUTOOTHPRINT", "getBluetoothReturnData none");
        } else {
            Log.i("BLUTOOTHPRINT", "getBluetoothReturnData bConnected = false");
        }

        return "";
    }


    /**
     * Scans from the left and returns the index of the first four-byte marker, -2 when an 'O' byte
     * comes before any marker, and -1 when neither is found. With fewer than 6 bytes only a
     * leading 'O' counts, so a partial header keeps the caller reading. Example: with 6 or more
     * bytes, a buffer whose second byte is 'O' returns -2, and a marker at index 3 with no earlier
     * 'O' returns 3.
     */
    public static int findFrameStart(byte[] bytes, int size) {
        int limit = Math.min(size, bytes.length);
        if (size >= 6) {
            for (int i = 0; i < limit; i++) {
                // The i + 3 < limit test keeps the four-byte comparison inside the valid bytes.
                if (i + 3 < limit && bytes[i] == 'D' && bytes[i + 1] == 'Q'
                        && bytes[i + 2] == 'G' && bytes[i + 3] == 'D') {
                    return i;
                } else if (bytes[i] == 'O') {
                    return -2;
                }
            }
        } else {
            if (limit > 0 && bytes[0] == 'O') {
                return -2;
            }
        }

        return -1;

    }

    /**
     * Reconnects on demand to connectedAddress for the LED methods. The nested synchronized block
     * in connectSocket does not block, because Java monitors are reentrant.
     */
    private static boolean ensureConnected() {
        synchronized (lock) {
            if (connected || connectSocket()) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sends the query built by buildCmd3F00, waits for the reply frame, and decodes payload bytes
     * 6-21 into ledCardDigits. A reply shorter than 23 bytes is a length error. The two status
     * flags are read only from a reply longer than 25 bytes, which under readResponse's lengths is
     * the 27-byte signed form. A timed-out wait gives null, which ends in the catch as
     * RESULT_EXCEPTION.
     */
    public static int queryCode() {
        try {
            ledStatusOk = false;
            ledStatusAlt = false;
            ledReady = false;

            if (!ensureConnected()) {
                return RESULT_NOT_CONNECTED;
            }

            writeQuietly(ledCommandBuilder.buildCmd3F00());
            byte[] response = waitForBytes();

            if(response.length < 23){
                return RESULT_LENGTH_ERROR;
            }

            byte[] ret = new byte[16];

            System.arraycopy(response, 6, ret, 0, 16);
            String keyNum = "";

            // Each byte minus '0' is appended as a decimal number. The bytes '1' and '2' give
            // "12", but a byte 'A' adds "17", so the result is 16 characters only when all bytes
            // are digits.
            for (int i = 0; i < ret.length; i++) {
                keyNum += ret[i] - 0x30;
            }

            ledCardDigits = keyNum;
            // ledReady becomes true before the status bytes are checked, so a 23-byte reply sets
            // it while leaving both status flags false.
            ledReady = true;

            if(response.length > 25) {
                if (response[24] == 0) {
                    ledStatusOk = true;
                }
                if (response[25] == 1) {
                    ledStatusAlt = true;
                }
            }

            return RESULT_OK;

        }catch (Exception ex){
            return RESULT_EXCEPTION;
        }
    }

    /**
     * Same reply handling as queryCode, but the request carries str encoded by buildTextCmd, and
     * ledCardDigits and the flags are refreshed from its reply.
     */
    public static int sendLedString(String str) {
        try {
            ledStatusOk = false;
            ledStatusAlt = false;
            ledReady = false;

            if (!ensureConnected()) {
                return RESULT_NOT_CONNECTED;
            }

            writeQuietly(ledCommandBuilder.buildTextCmd(str));

            byte[] response = waitForBytes();

            if(response.length < 23){
                return RESULT_LENGTH_ERROR;
            }

            byte[] ret = new byte[16];

            System.arraycopy(response, 6, ret, 0, 16);
            String keyNum = "";

            for (int i = 0; i < ret.length; i++) {
                keyNum += ret[i] - 0x30;
            }

            ledCardDigits = keyNum;
            ledReady = true;

            if(response.length > 25) {
                if (response[24] == 0) {
                    ledStatusOk = true;
                }
                if (response[25] == 1) {
                    ledStatusAlt = true;
                }
            }

            return RESULT_OK;

        }catch (Exception ex){
            return RESULT_EXCEPTION;
        }
    }

    /**
     * Sends the frame built by buildEncryptedCmd for str and maps the first payload byte, at
     * offset 6, to a result: 0 gives RESULT_OK, and any other value gives RESULT_EXCEPTION.
     * ledReady is not touched. A null reply or a bare six-byte header also ends in the catch as
     * RESULT_EXCEPTION.
     */
    public static int sendLedCheck(String str) {
        try {
            ledStatusOk = false;
            ledStatusAlt = false;

            if (!ensureConnected()) {
                return RESULT_NOT_CONNECTED;
            }

            writeQuietly(ledCommandBuilder.buildEncryptedCmd(str));

            byte[] response = waitForBytes();

            if(response.length < 6){
                return RESULT_LENGTH_ERROR;
            }

            byte ret = response[6];

            if (ret == 0) {
                return RESULT_OK;
            }

            if (ret == 1) {
                return RESULT_EXCEPTION;
            }

            return RESULT_EXCEPTION;

        }catch (Exception ex){
            return RESULT_EXCEPTION;
        }
    }

    /**
     * Returns the digits from the last successful queryCode or sendLedString, or "" before either
     * has run.
     */
    public static String getLedCode() {
        return ledCardDigits;
    }

    /**
     * Sends a caller-prepared Base64 frame unchanged and checks the status byte at offset 6: 0
     * gives RESULT_OK and anything else RESULT_NO_ACK. A missing reply, or one shorter than 7
     * bytes, is a length error. Base64 that does not decode ends as RESULT_EXCEPTION.
     */
    public static int switchAdPosition(String command) {
        int bReturn = RESULT_OK;
        try {
            if (!ensureConnected()) {
                bReturn = RESULT_NOT_CONNECTED;
                Log.v("ledtrace", "LED_ERROR_NOT_CONNRCTED");
            }else if(TextUtils.isEmpty(command)) {
                bReturn = RESULT_LENGTH_ERROR;
                Log.v("ledtrace", "LED_ERROR_DATA_LENGTH_ERROR" + command.length());
            }else{

                // The decoded bytes must already form a complete device frame; no header or
                // checksum is added here.
                byte[] buffer = Base64Encoder.decode(command);
                writeQuietly(buffer);
                byte[] response = waitForBytes();

                if(response == null || response.length < 7){
                    bReturn = RESULT_LENGTH_ERROR;
                }else {
                    if(response[6] == 0){
                        bReturn = RESULT_OK;
                    }else{
                        bReturn = RESULT_NO_ACK;
                    }
                }

            }
        }catch (Exception ex) {
            Log.v("ledtrace", "sendSwitchAdPostionOrder LED_ERROR_EXCEPTION" + ex);
            ex.printStackTrace();
            return RESULT_EXCEPTION;
        }

        return bReturn;
    }

    /**
     * Same flow and result mapping as switchAdPosition, without the logging.
     */
    public static int sendCommandString(String command) {
        int bReturn;
        try {
            if (!ensureConnected()) {
                bReturn = RESULT_NOT_CONNECTED;
            } else if (TextUtils.isEmpty(command)) {
                bReturn = RESULT_LENGTH_ERROR;
            } else {
                byte[] buffer = Base64Encoder.decode(command);
                writeQuietly(buffer);
                byte[] response = waitForBytes();

                if (response == null || response.length < 7) {
                    bReturn = RESULT_LENGTH_ERROR;
                } else {
                    if (response[6] == 0) {
                        bReturn = RESULT_OK;
                    } else {
                        bReturn = RESULT_NO_ACK;
                    }
                }

            }
        } catch (Exception ex) {
            return RESULT_EXCEPTION;
        }
        return bReturn;
    }

    /**
     * Copies the whole reply, header included, into buffer, which must be at least as long as the
     * reply. A 0x4F reply is 11 bytes unsigned or 27 signed under readResponse's lengths. Shorter
     * replies are a length error, and a timeout ends as RESULT_EXCEPTION.
     */
    public static int readDeviceInfo(byte[] buffer) {
        try {
            if (!ensureConnected()) {
                return RESULT_NOT_CONNECTED;
            }

            writeQuietly(ledCommandBuilder.buildCmd4FFF());

            byte[] data = waitForBytes();

            if(data.length < 11){
                return RESULT_LENGTH_ERROR;
            }

            System.arraycopy(data, 0, buffer, 0, data.length);
            return RESULT_OK;

        }catch (Exception ex){
            return RESULT_EXCEPTION;
        }
    }

    /**
     * Reflects only the last queryCode or sendLedString result and any disconnect since; it sends
     * nothing.
     */
    public static boolean isLedReady(){
        return ledReady;
    }

    /**
     * Returns the device of the last connect attempt, which stays set after disconnect.
     */
    public static BluetoothDevice getConnectedDevice() {
        return device;
    }

    /**
     * Sends three block queries in a fixed order, one second apart, and copies each whole reply
     * into input1, input2 and input3 in turn. Each reply must be at least 91 bytes, the unsigned
     * 0x5F size; a signed one is 107, so each array must hold the full reply. The first short or
     * missing reply stops the sequence, with the earlier arrays already filled.
     */
    public static int readThreeBlocks(byte[] input1, byte[] input2, byte[] input3) {

        try {
            if (!ensureConnected()) {
                return RESULT_NOT_CONNECTED;
            }

            writeQuietly(ledCommandBuilder.buildCmd5FFF());

            byte[] ret = waitForBytes();

            if(ret.length < 91) {
                return RESULT_LENGTH_ERROR;
            }

            System.arraycopy(ret, 0, input1, 0, ret.length);

            try {
                // The one-second pause separates each reply from the next request.
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            writeQuietly(ledCommandBuilder.buildCmd5FFE());
            ret = waitForBytes();

            if(ret.length < 91) {
                return RESULT_LENGTH_ERROR;
            }

            System.arraycopy(ret, 0, input2, 0, ret.length);

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            writeQuietly(ledCommandBuilder.buildCmd5FFD());
            ret = waitForBytes();

            if(ret.length < 91) {
                return RESULT_LENGTH_ERROR;
            }

            System.arraycopy(ret, 0, input3, 0, ret.length);

            return RESULT_OK;

        }catch (Exception ex){
            return RESULT_EXCEPTION;
        }
    }

    /**
     * Sends a Base64 payload from the item to the row chosen by ad type ("0" gives command 10,
     * anything else 11) for the program index from getAd_show_index, and expects the 'O'
     * acknowledgement. A missing payload, or an answer other than "O", gives RESULT_NO_ACK. A
     * non-numeric index throws and returns RESULT_EXCEPTION.
     */
    public static int sendAdInfo(LedAdInfoItem ledAdInfo) {
        if(ledAdInfo == null){
            return RESULT_NO_ACK;
        }

        int bReturn = RESULT_OK;
        try {
            String amountInYuan = ledAdInfo.getad_del_sign();

            if (!ensureConnected()) {
                bReturn = RESULT_NOT_CONNECTED;
            } else if (TextUtils.isEmpty(amountInYuan)) {
                bReturn = RESULT_NO_ACK;
            } else {

                int currentTxt = Integer.parseInt(ledAdInfo.getAd_show_index());
                int command;

                if (ledAdInfo.getAd_type().equals("0")) {
                    command = 10; //0xA
                } else {
                    command = 11; //0xB
                }

                // The index goes into the high bits: index 3 becomes 3 << 3 = 24. The byte cast
                // keeps only the low 8 bits, so indices of 32 or more wrap around.
                int number = currentTxt << 3;
                byte[] sign = Base64Encoder.decode(amountInYuan);

                writeQuietly(ledCommandBuilder.buildFrameWithData(command, (byte) number, sign));

                // Any framed reply instead of 'O' also counts as no acknowledgement here, because
                // waitForString then returns "".
                String ret = waitForString();

                if (!ret.equals("O")) {
                    bReturn = RESULT_NO_ACK;
                }
            }
        }catch (Exception ex){
            return RESULT_EXCEPTION;
        }

        return bReturn;
    }

    /**
     * Same as sendAdInfo, but with raw bytes that must be exactly 16 long. Invalid input returns
     * RESULT_NO_ACK before any connection attempt.
     */
    public static int sendAdBytes(String displayPosition, byte showIndex, byte[] bytes){
        if(TextUtils.isEmpty(displayPosition)|| bytes == null || bytes.length != 16){
            return RESULT_NO_ACK;
        }

        try {
            if (!ensureConnected()) {
                return RESULT_NOT_CONNECTED;
            } else {
                int command;

                if (displayPosition.equals("0")) {
                    command = 10; //0xA
                } else {
                    command = 11; //0xB
                }

                // showIndex is a byte, so a negative value shifts to a negative int and the cast
                // keeps its low 8 bits.
                int number = showIndex << 3;
                writeQuietly(ledCommandBuilder.buildFrameWithData(command, (byte) number, bytes));

                String ret = waitForString();

                if (!ret.equals("O")) {
                    return RESULT_NO_ACK;
                }
            }
        }catch (Exception ex){
            return RESULT_EXCEPTION;
        }

        return RESULT_OK;

    }

    /**
     * Sends a mode command for command 10 with the program index shifted into the high bits, so 2
     * becomes 16, then waits about one second for 'O'.
     */
    public static int clearUpRowAd(byte programIndex) {
        try {
            if (!ensureConnected()) {
                return RESULT_NOT_CONNECTED;
            } else {
                int currentTxt = programIndex;
                int number = currentTxt << 3;
                int command = 10; //上行 0xA

                writeQuietly(ledCommandBuilder.buildModeCmd(command, (byte) number));

                String ret = waitForString();

                if (!ret.equals("O")) {
                    return RESULT_NO_ACK;
                }
            }
        }catch (Exception ex){
            return RESULT_EXCEPTION;
        }
        return RESULT_OK;
    }

    /**
     * Same as clearUpRowAd with command 11.
     */
    public static int clearDownRowAd(byte programIndex) {
        try {
            if (!ensureConnected()) {
                return RESULT_NOT_CONNECTED;
            } else {
                int currentTxt = programIndex;
                int number = currentTxt << 3;
                int command = 11; //下行 0xB

                writeQuietly(ledCommandBuilder.buildModeCmd(command, (byte) number));

                String ret = waitForString();

                if (!ret.equals("O")) {
                    return RESULT_NO_ACK;
                }
            }
        }catch (Exception ex){
            return RESULT_EXCEPTION;
        }
        return RESULT_OK;
    }


    /**
     * Renders text with the 16-dot font and sends it as a signed frame, using the 16-byte
     * signature decoded from the item. Every field is checked first. Validation failures return 0,
     * which equals RESULT_OK, and a non-numeric stay time returns -1, the value of
     * RESULT_NOT_CONNECTED. Text of up to 30 columns goes in one frame, 31 to 48 columns go in two
     * chunks, and wider text is rejected.
     */
    public static int sendUpRowData(LedAdInfoItem item) {
        try {
            String inputText = item.getAd_text();
            String strAdId = item.getAd_id();
            String strProgramNo = item.getAd_show_index();
            String strSpeedCode = item.getAd_speed();
            String strResidenceCode = item.getAd_stay_time();
            String strBroadCastCount = item.getAd_play_count();
            String strSign = item.getad_sign();
            byte[] signBytes = Base64Encoder.decode(strSign);
            int rows;
            int cols;


            Log.i("BLUTOOTHPRINT", "sendUpRowDate/inputText=" + inputText
                    + ",strProgramNo=" + strProgramNo);

            // The signature must decode to exactly 16 bytes. Base64 that does not decode ends in
            // the catch as RESULT_EXCEPTION.
            if ((signBytes == null) || signBytes.length != 16) {
                return 0;
            }
            if (inputText == null || inputText.equals("")) {
                return 0;
            }
            // Text that Packet reports as not GB2312-encodable is rejected before anything is
            // sent.
            if (!Packet.isGb2312Encodable(inputText)) {
                return 0;
            }
            if (strAdId == null || strAdId.equals("")) {
                return 0;
            }
            if (strProgramNo == null || strProgramNo.equals("")) {
                return 0;
            }
            if (strSpeedCode == null || strSpeedCode.equals("")) {
                return 0;
            }
            if (strResidenceCode == null || strResidenceCode.equals("")) {
                return 0;
            }
            if (strBroadCastCount == null || strBroadCastCount.equals("")) {
                return 0;
            }

            if (!ensureConnected()) {
                return RESULT_NOT_CONNECTED;
            } else {

                if (TextUtils.isEmpty(inputText)) {
                    return RESULT_TEXT_TOO_LONG;
                } else {
                    // The renderer returns a byte matrix whose row 0 length is taken as the column
                    // count. The code below reads rows 0-15, one byte per column per row.
                    byte[][] dianZhen = upTextEncoder.toBitmapRows(app, inputText);
                    rows = dianZhen.length;
                    cols = dianZhen[0].length;

                    // 48 columns is the widest image accepted; at 16 bytes per column that is 768
                    // bytes.
                    if (cols > 48) {
                        return RESULT_TEXT_TOO_LONG;
                    }
                    Log.i("ledtrace", " 上行 的 点数 数据  的    ++++++++++++   行数="
                            + rows + " 列数 =" + cols);


                    int intAdPlayCount = -1;
                    try {
                        intAdPlayCount = Integer.parseInt(strBroadCastCount);
                    } catch (Exception e) {

                    }
                    // A play count that is negative or does not parse fails validation with 0.
                    if (intAdPlayCount < 0) {
                        return 0;
                    }

                    // The play count is sent as two bytes from a hex string padded to 4 digits by
                    // Packet.padLeft. For example, 300 becomes "12C" before padding.
                    String bcAdassignStrHex = Integer.toHexString(intAdPlayCount).toUpperCase();
                    bcAdassignStrHex = Packet.padLeft(bcAdassignStrHex, 4);
                    byte[] bcAdassignHexByte = Packet.hexToBytes(bcAdassignStrHex);

                    int intAdId = -1;
                    try {
                        intAdId = Integer.parseInt(strAdId);

                    } catch (Exception e) {
                    }
                    if (intAdId < 0) {
                        return 0;
                    }

                    // The ad id is sent as four bytes, from a hex string padded to 8 digits.
                    String strAdIdHex = Integer.toHexString(intAdId).toUpperCase();
                    strAdIdHex = Packet.padLeft(strAdIdHex, 8);
                    byte[] adIdBytes = Packet.hexToBytes(strAdIdHex);

                    int intStrProgramNo = -1;
                    try {
                        intStrProgramNo = Integer.parseInt(strProgramNo);

                    } catch (Exception e) {
                    }
                    // Program 0-30 shifted left by 3 is at most 240. That fits in one byte and
                    // leaves the low 3 bits free for the chunk index.
                    if (intStrProgramNo > 0x1E || intStrProgramNo < 0) {
                        return 0;
                    }
                    String strProgramNoHex = Integer.toHexString(intStrProgramNo).toUpperCase();
                    strProgramNoHex = Packet.padLeft(strProgramNoHex, 2);
                    byte[] programNoBytes = Packet.hexToBytes(strProgramNoHex);

                    // Two fixed code bytes, both built from "0".
                    String codeHex = "0";
                    codeHex = Packet.padLeft(codeHex, 2);
                    byte[] codeBytes1 = Packet.hexToBytes(codeHex);

                    codeHex = "0";
                    codeHex = Packet.padLeft(codeHex, 2);
                    byte[] codeBytes2 = Packet.hexToBytes(codeHex);

                    int intStrSpeedCode = -1;
                    try {
                        intStrSpeedCode = Integer.parseInt(strSpeedCode);

                    } catch (Exception e) {
                    }
                    // The speed code must be 0 to 3.
                    if (intStrSpeedCode > 3 || intStrSpeedCode < 0) {
                        return 0;
                    }
                    String strSpeedCodeHex = Integer.toHexString(intStrSpeedCode).toUpperCase();
                    strSpeedCodeHex = Packet.padLeft(strSpeedCodeHex, 2);
                    byte[] speedCodeBytes = Packet.hexToBytes(strSpeedCodeHex);

                    int intResidenceCode = -1;
                    try {
                        intResidenceCode = Integer.parseInt(strResidenceCode);

                    } catch (Exception e) {
                        return -1;
                    }
                    // The stay time must fit in one byte, 0 to 255.
                    if (intResidenceCode > 0xFF || intResidenceCode < 0) {
                        return 0;
                    }
                    String strResidenceCodeHex = Integer.toHexString(intResidenceCode).toUpperCase();
                    strResidenceCodeHex = Packet.padLeft(strResidenceCodeHex, 2);
                    byte[] residenceCodeBytes = Packet.hexToBytes(strResidenceCodeHex);

                    int command =10;

                    if (cols >= 8) {
                        // The length field counts the image bytes plus 13 plus 16 for the
                        // signature. For example, 10 columns give 160 + 13 + 16 = 189.
                        int length = cols * 2 * 8 + 13 + 16;
                        byte[] lenlenBytes = shortToBytes((short)length);
                        byte[] dianBytes = new byte[2 * cols * 8];
                        int index = 0;
                        // Flattens the image row by row: all columns of row 0, then row 1, and so
                        // on up to row 15.
                        for (int m = 0; m < 16; m++) {
                            for (int j = 0; j < cols; j++) {
                                dianBytes[index++] = dianZhen[m][j];
                            }
                        }

                        // Up to 30 columns, which is 480 bytes and exactly upChunkSize, fit in one
                        // signed frame.
                        if (cols < 31) {
                            ledCommandBuilder.setFields(command, (byte) (programNoBytes[0] << 3), lenlenBytes, (byte)0,
                                    bcAdassignHexByte, adIdBytes, (byte) cols, codeBytes1[0], codeBytes2[0], speedCodeBytes[0], residenceCodeBytes[0], dianBytes);

                            writeQuietly(ledCommandBuilder.buildSignedFrame(signBytes));

                            String ret = waitForString();

                            if (!ret.equals("O")) {
                                return RESULT_NO_ACK;
                            }
                        } else {
                            // long texts are sent in chunks of upChunkSize bytes, the chunk index goes into the low bits
                            int chunkCount = dianBytes.length / upChunkSize;
                            if (dianBytes.length % upChunkSize != 0) {
                                chunkCount++;
                            }

                            byte chunkIndex = 0;
                            for (int i = 0; i < chunkCount; i++) {
                                if (i == 0) {
                                    // The first chunk is built like an unsigned short frame, with
                                    // a 493-byte (480 + 13) length field and no signature. The
                                    // signature is sent only with the tail frame.
                                    byte[] chunkLenBytes = shortToBytes((short) (upChunkSize + 13));
                                    byte[] chunkBytes = new byte[upChunkSize];
                                    for (int j = 0; j < upChunkSize; j++) {
                                        chunkBytes[j] = dianBytes[j];
                                    }

                                    ledCommandBuilder.setFieldsAndChecksum(command, (byte) (programNoBytes[0] << 3 | chunkIndex), chunkLenBytes, (byte) 0,
                                            bcAdassignHexByte, adIdBytes, (byte) cols, codeBytes1[0], codeBytes2[0], speedCodeBytes[0], residenceCodeBytes[0], chunkBytes);

                                    writeQuietly(ledCommandBuilder.toShortFrame());
                                    Log.i("BLUTOOTHPRINT", "sendUpRowDate/i=" + i);

                                    String ret = waitForString();

                                    if (!ret.equals("O")) {
                                        return RESULT_NO_ACK;
                                    }
                                } else if (i == chunkCount - 1) {
                                    try {
                                        // A short pause separates the acknowledged first chunk
                                        // from the tail.
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The tail holds the rest of the image. For example, 31
                                    // columns leave 496 - 480 = 16 bytes, with a length field of
                                    // 16 + 16 = 32 that includes the signature.
                                    short tailLength = (short) (cols * 16 - upChunkSize * i);
                                    byte[] tailBytes = new byte[tailLength];
                                    for (int j = 0; j < tailLength; j++) {
                                        tailBytes[j] = dianBytes[upChunkSize * i + j];
                                    }
                                    byte[] tailLenBytes = shortToBytes((short) (tailLength + 16));

                                    // chunkIndex is 1 here, so the index byte is program << 3 | 1.
                                    ledCommandBuilder.setPayload((byte) (chunkIndex | programNoBytes[0] << 3), tailLenBytes, tailBytes);

                                    writeQuietly(ledCommandBuilder.buildLongFrame(signBytes));
                                    Log.i("BLUTOOTHPRINT", "sendUpRowDate/i=" + i);

                                    String ret = waitForString();

                                    if (!ret.equals("O")) {
                                        return RESULT_NO_ACK;
                                    }
                                    // Success returns here, only after the tail has been
                                    // acknowledged.
                                    return RESULT_OK;
                                }
                                chunkIndex++;
                            }
                            // Reached only if the loop finishes without sending a tail, which the
                            // 31-48 column range rules out.
                            return RESULT_TEXT_TOO_LONG;
                        }

                    } else {

                        // Text narrower than 8 columns is padded with zero bytes to 8 columns: 16
                        // × 8 = 128 image bytes, and a length of 128 + 13 + 16 = 157.
                        int length = 157;
                        byte[] lenlenBytes = shortToBytes((short)length);
                        byte[] dianBytes = new byte[16 * 8];

                        int index = 0;
                        for (int m = 0; m < 16; m++) {
                            for (int j = 0; j < 8; j++) {
                                if (j < cols) {
                                    dianBytes[index] = dianZhen[m][j];
                                    index++;
                                } else {
                                    dianBytes[index] = 0;
                                    index++;
                                }
                            }
                        }

                        ledCommandBuilder.setFields(command, (byte) (programNoBytes[0] << 3), lenlenBytes,  (byte) 0,
                                bcAdassignHexByte, adIdBytes, (byte) 8, codeBytes1[0], codeBytes2[0], speedCodeBytes[0], residenceCodeBytes[0], dianBytes);

                        writeQuietly(ledCommandBuilder.buildSignedFrame(signBytes));

                        String ret = waitForString();

                        if (!ret.equals("O")) {
                            return RESULT_NO_ACK;
                        }
                    }
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
            return RESULT_EXCEPTION;
        }

        return RESULT_OK;
    }

    /**
     * Unsigned variant of sendUpRowData that takes plain strings. Numbers that do not parse fall
     * back to defaults (play count 0xFFFF, program 2, speed 3, stay time 3) instead of failing,
     * and the program number must be 2 to 9 here. Validation failures return 0, the value of
     * RESULT_OK.
     */
    public static int sendUpRowText(String inputText, String strAdId, String strProgramNo,
                                    String strSpeedCode, String strResidenceCode, String strBroadCastCounts) {
        try {
            byte[][] dianZhen;
            int rows, cols;
            Log.i("BLUTOOTHPRINT", "sendUpRowDate/inputText=" + inputText
                    + ",strProgramNo=" + strProgramNo);

            if (inputText == null || inputText.equals("")) {
                return 0;
            }
            if (!Packet.isGb2312Encodable(inputText)) {
                return 0;
            }
            if (strAdId == null || strAdId.equals("")) {
                return 0;
            }
            if (strProgramNo == null || strProgramNo.equals("")) {
                return 0;
            }
            if (strSpeedCode == null || strSpeedCode.equals("")) {
                return 0;
            }
            if (strResidenceCode == null || strResidenceCode.equals("")) {
                return 0;
            }
            if (strBroadCastCounts == null || strBroadCastCounts.equals("")) {
                return 0;
            }

            if (!ensureConnected()) {
                return RESULT_NOT_CONNECTED;
            } else {

                if (TextUtils.isEmpty(inputText)) {
                    return RESULT_TEXT_TOO_LONG;
                } else {
                    dianZhen = upTextEncoder.toBitmapRows(app, inputText);
                    rows = dianZhen.length;
                    cols = dianZhen[0].length;

                    if (cols > 48) {
                        return RESULT_TEXT_TOO_LONG;
                    }
                    Log.i("ledtrace", " 上行 的 点数 数据  的    ++++++++++++   行数="
                            + rows + " 列数 =" + cols);


                    int bcAdassign = 0xFFFF;
                    try {
                        bcAdassign = Integer.parseInt(strBroadCastCounts);

                    } catch (Exception e) {
                    }
                    // When the play count does not parse, the default 0xFFFF is sent as FFFF.
                    String bcAdassignStrHex = Integer.toHexString(bcAdassign).toUpperCase();
                    bcAdassignStrHex = Packet.padLeft(bcAdassignStrHex, 4);
                    byte[] bcAdassignHexByte = Packet.hexToBytes(bcAdassignStrHex);

                    int intAdId = -1;
                    try {
                        intAdId = Integer.parseInt(strAdId);

                    } catch (Exception e) {
                    }
                    if (intAdId < 0) {
                        return 0;
                    }

                    String strAdIdHex = Integer.toHexString(intAdId).toUpperCase();
                    strAdIdHex = Packet.padLeft(strAdIdHex, 8);
                    byte[] adIdBytes = Packet.hexToBytes(strAdIdHex);

                    int intStrProgramNo = 0x02;
                    try {
                        intStrProgramNo = Integer.parseInt(strProgramNo);

                    } catch (Exception e) {
                    }
                    // Unlike the signed variant, which accepts 0 to 30, this path only accepts
                    // programs 2 to 9.
                    if (intStrProgramNo > 0x09 || intStrProgramNo < 0x02) {
                        return 0;
                    }
                    String strProgramNoHex = Integer.toHexString(intStrProgramNo).toUpperCase();
                    strProgramNoHex = Packet.padLeft(strProgramNoHex, 2);
                    byte[] programNoBytes = Packet.hexToBytes(strProgramNoHex);

                    String codeHex = "0";
                    codeHex = Packet.padLeft(codeHex, 2);
                    byte[] codeBytes1 = Packet.hexToBytes(codeHex);

                    codeHex = "0";
                    codeHex = Packet.padLeft(codeHex, 2);
                    byte[] codeBytes2 = Packet.hexToBytes(codeHex);

                    int intStrSpeedCode = 0x03;
                    try {
                        intStrSpeedCode = Integer.parseInt(strSpeedCode);

                    } catch (Exception e) {
                    }
                    if (intStrSpeedCode > 0x03 || intStrSpeedCode < 0) {
                        return 0;
                    }
                    String strSpeedCodeHex = Integer.toHexString(intStrSpeedCode).toUpperCase();
                    strSpeedCodeHex = Packet.padLeft(strSpeedCodeHex, 2);
                    byte[] speedCodeBytes = Packet.hexToBytes(strSpeedCodeHex);

                    int intResidenceCode = 0x03;
                    try {
                        intResidenceCode = Integer.parseInt(strResidenceCode);

                    } catch (Exception e) {
                    }
                    if (intResidenceCode > 0xFF || intResidenceCode < 0) {
                        return 0;
                    }
                    String strResidenceCodeHex = Integer.toHexString(intResidenceCode).toUpperCase();
                    strResidenceCodeHex = Packet.padLeft(strResidenceCodeHex, 2);
                    byte[] residenceCodeBytes = Packet.hexToBytes(strResidenceCodeHex);

                    int command = 0x0A;

                    if (cols >= 8) {
                        // Unsigned length field: image bytes plus 13. For example, 20 columns give
                        // 320 + 13 = 333.
                        int length = cols * 2 * 8 + 13;
                        byte[] lenlenBytes = shortToBytes((short)length);

                        byte[] dianBytes = new byte[2 * cols * 8];
                        int index = 0;
                        for (int m = 0; m < 16; m++) {
                            for (int j = 0; j < cols; j++) {
                                dianBytes[index++] = dianZhen[m][j];
                            }
                        }

                        // Frames are unsigned and go through setFieldsAndChecksum/toShortFrame.
                        // Chunking starts only when the image exceeds downChunkSize (499),
                        // that is from 32 columns.
                        if (dianBytes.length <= downChunkSize) {
                            ledCommandBuilder.setFieldsAndChecksum(command, (byte) (programNoBytes[0] << 3), lenlenBytes, (byte) 0, bcAdassignHexByte, adIdBytes,
                                    (byte) cols, codeBytes1[0], codeBytes2[0], speedCodeBytes[0], residenceCodeBytes[0], dianBytes);

                            writeQuietly(ledCommandBuilder.toShortFrame());

                            String ret = waitForString();

                            if (!ret.equals("O")) {
                                return RESULT_NO_ACK;
                            }
                        } else {
                            // long texts are sent in chunks of downChunkSize bytes, the chunk index goes into the low bits
                            int chunkCount = dianBytes.length / downChunkSize;
                            if (dianBytes.length % downChunkSize != 0) {
                                chunkCount++;
                            }

                            byte chunkIndex = 0;
                            for (int i = 0; i < chunkCount; i++) {
                                if (i == 0) {
                                    // The first chunk's length field is 512 (499 + 13). Its image
                                    // bytes end in the middle of a row, since 499 is not a
                                    // multiple of any width from 32 to 48.
                                    byte[] chunkLenBytes = shortToBytes((short) (downChunkSize + 13));
                                    byte[] chunkBytes = new byte[downChunkSize];
                                    for (int j = 0; j < downChunkSize; j++) {
                                        chunkBytes[j] = dianBytes[j];
                                    }

                                    ledCommandBuilder.setFieldsAndChecksum(command, (byte) (programNoBytes[0] << 3 | chunkIndex), chunkLenBytes, (byte) 0, bcAdassignHexByte,
                                            adIdBytes, (byte) cols, codeBytes1[0], codeBytes2[0], speedCodeBytes[0], residenceCodeBytes[0], chunkBytes);

                                    writeQuietly(ledCommandBuilder.toShortFrame());
                                    Log.i("BLUTOOTHPRINT", "sendUpRowDate/i=" + i);

                                    String ret = waitForString();

                                    if (!ret.equals("O")) {
                                        return RESULT_NO_ACK;
                                    }
                                } else if (i == chunkCount - 1) {
                                    try {
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The tail is the rest of the image. For example, 32 columns
                                    // leave 512 - 499 = 13 bytes. Its length field is the tail
                                    // size itself, without the 13 added to the first chunk.
                                    short tailLength = (short) (cols * 16 - downChunkSize * i);
                                    byte[] tailLenBytes = shortToBytes(tailLength);
                                    byte[] tailBytes = new byte[tailLength];
                                    for (int j = 0; j < tailLength; j++) {
                                        tailBytes[j] = dianBytes[downChunkSize * i + j];
                                    }

                                    // The tail goes through setPayloadAndChecksum and
                                    // toUnsignedFrame, not the short-frame path used for the first
                                    // chunk, with program << 3 | 1 as its index byte.
                                    ledCommandBuilder.setPayloadAndChecksum((byte) (programNoBytes[0] << 3 | chunkIndex), tailLenBytes, tailBytes);

                                    writeQuietly(ledCommandBuilder.toUnsignedFrame());
                                    Log.i("BLUTOOTHPRINT", "sendUpRowDate/i=" + i);

                                    String ret = waitForString();

                                    if (!ret.equals("O")) {
                                        return RESULT_NO_ACK;
                                    }
                                    return RESULT_OK;
                                }
                                chunkIndex++;
                            }
                            return RESULT_TEXT_TOO_LONG;
                        }
                    } else {

                        // Narrow text is padded to 8 columns: 128 + 13 = 141.
                        int length = 141;
                        byte[] lenlenBytes = shortToBytes((short)length);

                        byte[] dianBytes = new byte[16 * 8];

                        int index = 0;
                        for (int m = 0; m < 16; m++) {
                            for (int j = 0; j < 8; j++) {
                                if (j < cols) {
                                    dianBytes[index] = dianZhen[m][j];
                                    index++;
                                } else {
                                    dianBytes[index] = 0;
                                    index++;
                                }
                            }
                        }

                        ledCommandBuilder.setFieldsAndChecksum(command, (byte) (programNoBytes[0] << 3), lenlenBytes, (byte) 0, bcAdassignHexByte,
                                adIdBytes, (byte) 8, codeBytes1[0], codeBytes2[0], speedCodeBytes[0], residenceCodeBytes[0], dianBytes);

                        writeQuietly(ledCommandBuilder.toShortFrame());

                        String ret = waitForString();

                        if (!ret.equals("O")) {
                            return RESULT_NO_ACK;
                        }
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return RESULT_EXCEPTION;
        }

        return RESULT_OK;
    }

    /**
     * Lower-row counterpart of sendUpRowData, using the 12-dot font: 12 rows per column, no
     * chunking, signed frames. Widths of 12 to 48 columns are sent as they are, up to 576 bytes,
     * and narrower text is padded to 12 columns. The play count defaults to 0xFFFF when it does
     * not parse; other bad fields return 0, or -1 for a non-numeric stay time.
     */
    public static int sendDownRowData(LedAdInfoItem item) {
        try {

            String inputText = item.getAd_text();
            String strAdId = item.getAd_id();
            String strProgramNo = item.getAd_show_index();
            String strSpeedCode = item.getAd_speed();
            String strResidenceCode = item.getAd_stay_time();
            String strBroadCastCount = item.getAd_play_count();
            String strSign = item.getad_sign();

            byte[] signBytes = Base64Encoder.decode(strSign);
            int rows, cols;
            Log.i("BLUTOOTHPRINT", "sendDownRowDate/inputText=" + inputText
                    + ",strProgramNo=" + strProgramNo);

            if ((signBytes == null) || signBytes.length != 16) {
                return 0;
            }

            if (inputText == null || inputText.equals("")) {
                return 0;
            }

            if (!Packet.isGb2312Encodable(inputText)) {
                return 0;
            }

            if (strAdId == null || strAdId.equals("")) {
                return 0;
            }

            if (strProgramNo == null || strProgramNo.equals("")) {
                return 0;
            }
            if (strSpeedCode == null || strSpeedCode.equals("")) {
                return 0;
            }

            if (strResidenceCode == null || strResidenceCode.equals("")) {
                return 0;
            }

            if (strBroadCastCount == null || strBroadCastCount.equals("")) {
                return 0;
            }

            if (!ensureConnected()) {
                return RESULT_NOT_CONNECTED;
            } else {

                if (TextUtils.isEmpty(inputText)) {
                    return RESULT_TEXT_TOO_LONG;
                } else {
                    // Rows 0-11 of the rendered matrix are used below, so the renderer must return
                    // at least 12 rows.
                    byte[][] dianZhen = downTextEncoder.toBitmapRows(app, inputText);

                    rows = dianZhen.length;
                    cols = dianZhen[0].length;

                    if (cols > 48) {
                        return RESULT_TEXT_TOO_LONG;
                    }
                    Log.i("ledtrace", " 下行 的 点数 数据  的    ++++++++++++   行数="
                            + rows + " 列数 =" + cols);

                    int intAdPlayCount = 0xFFFF;
                    try {
                        intAdPlayCount = Integer.parseInt(strBroadCastCount);
                    } catch (Exception e) {

                    }

                    String bcAdassignStrHex = Integer.toHexString(intAdPlayCount).toUpperCase();
                    bcAdassignStrHex = Packet.padLeft(bcAdassignStrHex, 4);
                    byte[] bcAdassignHexByte = Packet.hexToBytes(bcAdassignStrHex);

                    int intAdId = -1;
                    try {
                        intAdId = Integer.parseInt(strAdId);

                    } catch (Exception e) {
                    }

                    if (intAdId < 0) {
                        return 0;
                    }

                    String strAdIdHex = Integer.toHexString(intAdId).toUpperCase();
                    strAdIdHex = Packet.padLeft(strAdIdHex, 8);
                    byte[] adIdBytes = Packet.hexToBytes(strAdIdHex);

                    int intStrProgramNo = -1;
                    try {
                        intStrProgramNo = Integer.parseInt(strProgramNo);

                    } catch (Exception e) {
                    }

                    // The program number must be 0 to 30, the same range as the signed upper-row
                    // path.
                    if (intStrProgramNo > 0x1E || intStrProgramNo < 0) {
                        return 0;
                    }

                    String strProgramNoHex = Integer.toHexString(intStrProgramNo).toUpperCase();
                    strProgramNoHex = Packet.padLeft(strProgramNoHex, 2);
                    byte[] programNoBytes = Packet.hexToBytes(strProgramNoHex);

                    String codeHex = "0";
                    codeHex = Packet.padLeft(codeHex, 2);
                    byte[] codeBytes1 = Packet.hexToBytes(codeHex);

                    codeHex = "0";
                    codeHex = Packet.padLeft(codeHex, 2);
                    byte[] codeBytes2 = Packet.hexToBytes(codeHex);

                    int intStrSpeedCode = -1;
                    try {
                        intStrSpeedCode = Integer.parseInt(strSpeedCode);

                    } catch (Exception e) {
                    }

                    if (intStrSpeedCode > 0x03 || intStrSpeedCode < 0) {
                        return 0;
                    }

                    String strSpeedCodeHex = Integer.toHexString(intStrSpeedCode).toUpperCase();
                    strSpeedCodeHex = Packet.padLeft(strSpeedCodeHex, 2);
                    byte[] speedCodeBytes = Packet.hexToBytes(strSpeedCodeHex);

                    int intResidenceCode = -1;
                    try {
                        intResidenceCode = Integer.parseInt(strResidenceCode);

                    } catch (Exception e) {
                        return -1;
                    }

                    if (intResidenceCode > 0xFF || intResidenceCode < 0) {
                        return 0;
                    }

                    String strResidenceCodeHex = Integer.toHexString(intResidenceCode).toUpperCase();
                    strResidenceCodeHex = Packet.padLeft(strResidenceCodeHex, 2);
                    byte[] residenceCodeBytes = Packet.hexToBytes(strResidenceCodeHex);

                    int command = 0x0B;

                    if (cols >= 12) {

                        // Example: 20 columns give 240 image bytes and a length of 240 + 13 + 16 =
                        // 269.
                        int length = cols * 12 + 13 + 16;
                        byte[] lenlenBytes = shortToBytes((short)length);

                        int index = 0;

                        byte[] dianBytes = new byte[12 * cols];

                        for (int i = 0; i < 12; i++) {
                            for (int j = 0; j < cols; j++) {
                                dianBytes[index] = dianZhen[i][j];
                                index++;
                            }
                        }

                        ledCommandBuilder.setFields(command, (byte) (programNoBytes[0] << 3), lenlenBytes,  (byte) 0, bcAdassignHexByte,
                                adIdBytes, (byte) cols, codeBytes1[0], codeBytes2[0], speedCodeBytes[0], residenceCodeBytes[0], dianBytes);

                        writeQuietly(ledCommandBuilder.buildSignedFrame(signBytes));

                        String ret = waitForString();

                        if (!ret.equals("O")) {
                            return RESULT_NO_ACK;
                        }
                    } else {

                        // Padded to a width of 12: 144 image bytes and a length of 144 + 13 + 16 =
                        // 173.
                        int length = 173;
                        byte[] lenlenBytes = shortToBytes((short)length);

                        int index = 0;
                        byte[] dianBytes = new byte[12 * 12];

                        for (int i = 0; i < 12; i++) {
                            for (int j = 0; j < 12; j++) {
                                if (j < cols) {
                                    dianBytes[index] = dianZhen[i][j];
                                    index++;
                                } else {
                                    dianBytes[index] = 0;
                                    index++;
                                }
                            }
                        }

                        ledCommandBuilder.setFields(command, (byte) (programNoBytes[0] << 3), lenlenBytes, (byte) 0, bcAdassignHexByte,
                                adIdBytes, (byte) 12, codeBytes1[0], codeBytes2[0], speedCodeBytes[0], residenceCodeBytes[0], dianBytes);

                        writeQuietly(ledCommandBuilder.buildSignedFrame(signBytes));

                        String ret = waitForString();

                        if (!ret.equals("O")) {
                            return RESULT_NO_ACK;
                        }

                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return RESULT_EXCEPTION;
        }

        return RESULT_OK;
    }

    /**
     * Unsigned lower-row text: like sendDownRowData but with no signature, and with defaults for
     * numbers that do not parse. The program number must be 1 to 30 here. Validation failures
     * return 0.
     */
    public static int sendDownRowText(String inputText, String strAdId, String strProgramNo,
                                      String strSpeedCode, String strResidenceCode, String strBroadCastCount) {
        try {
            byte[][] dianZhen;
            int rows, cols;

            if (inputText == null || inputText.equals("")) {
                return 0;
            }

            if (!Packet.isGb2312Encodable(inputText)) {
                return 0;
            }

            if (strAdId == null || strAdId.equals("")) {
                return 0;
            }

            if (strProgramNo == null || strProgramNo.equals("")) {
                return 0;
            }
            if (strSpeedCode == null || strSpeedCode.equals("")) {
                return 0;
            }

            if (strResidenceCode == null || strResidenceCode.equals("")) {
                return 0;
            }

            if (strBroadCastCount == null || strBroadCastCount.equals("")) {
                return 0;
            }

            if (!ensureConnected()) {
                return RESULT_NOT_CONNECTED;
            } else {

                if (TextUtils.isEmpty(inputText)) {
                    return RESULT_TEXT_TOO_LONG;
                } else {
                    dianZhen = downTextEncoder.toBitmapRows(app, inputText);

                    rows = dianZhen.length;
                    cols = dianZhen[0].length;

                    if (cols > 48) {
                        return RESULT_TEXT_TOO_LONG;
                    }
                    Log.i("ledtrace", " 下行 的 点数 数据  的    ++++++++++++   行数="
                            + rows + " 列数 =" + cols);

                    int bcAdassign = 0xFFFF;
                    try {
                        bcAdassign = Integer.parseInt(strBroadCastCount);

                    } catch (Exception e) {
                    }

                    String bcAdassignStrHex = Integer.toHexString(bcAdassign).toUpperCase();
                    bcAdassignStrHex = Packet.padLeft(bcAdassignStrHex, 4);
                    byte[] bcAdassignHexByte = Packet.hexToBytes(bcAdassignStrHex);

                    int intAdId = -1;

                    try {
                        intAdId = Integer.parseInt(strAdId);

                    } catch (Exception e) {
                    }

                    if (intAdId < 0) {
                        return 0;
                    }

                    String strAdIdHex = Integer.toHexString(intAdId).toUpperCase();
                    strAdIdHex = Packet.padLeft(strAdIdHex, 8);
                    byte[] adIdBytes = Packet.hexToBytes(strAdIdHex);

                    int intStrProgramNo = 0x02;
                    try {
                        intStrProgramNo = Integer.parseInt(strProgramNo);

                    } catch (Exception e) {
                    }

                    if (intStrProgramNo > 0x1E || intStrProgramNo < 0x01) {
                        return 0;
                    }

                    String strProgramNoHex = Integer.toHexString(intStrProgramNo).toUpperCase();
                    strProgramNoHex = Packet.padLeft(strProgramNoHex, 2);
                    byte[] programNoBytes = Packet.hexToBytes(strProgramNoHex);

                    String codeHex = "0";
                    codeHex = Packet.padLeft(codeHex, 2);
                    byte[] codeBytes1 = Packet.hexToBytes(codeHex);

                    codeHex = "0";
                    codeHex = Packet.padLeft(codeHex, 2);
                    byte[] codeBytes2 = Packet.hexToBytes(codeHex);

                    int intStrSpeedCode = 0x03;
                    try {
                        intStrSpeedCode = Integer.parseInt(strSpeedCode);

                    } catch (Exception e) {
                    }

                    if (intStrSpeedCode > 0x03 || intStrSpeedCode < 0) {
                        return 0;
                    }

                    String strSpeedCodeHex = Integer.toHexString(intStrSpeedCode).toUpperCase();
                    strSpeedCodeHex = Packet.padLeft(strSpeedCodeHex, 2);
                    byte[] speedCodeBytes = Packet.hexToBytes(strSpeedCodeHex);

                    int intResidenceCode = 0x03;
                    try {
                        intResidenceCode = Integer.parseInt(strResidenceCode);

                    } catch (Exception e) {
                    }

                    if (intResidenceCode > 0xFF || intResidenceCode < 0) {
                        return 0;
                    }

                    String strResidenceCodeHex = Integer.toHexString(intResidenceCode).toUpperCase();
                    strResidenceCodeHex = Packet.padLeft(strResidenceCodeHex, 2);
                    byte[] residenceCodeBytes = Packet.hexToBytes(strResidenceCodeHex);

                    int command = 0x0B;

                    if (cols >= 12) {

                        // Unsigned length: for example, 20 columns give 240 + 13 = 253.
                        int length = cols * 12 + 13;
                        byte[] lenlenBytes = shortToBytes((short)length);

                        int index = 0;

                        byte[] dianBytes = new byte[12 * cols];

                        for (int i = 0; i < 12; i++) {
                            for (int j = 0; j < cols; j++) {
                                dianBytes[index] = dianZhen[i][j];
                                index++;
                            }
                        }

                        ledCommandBuilder.setFieldsAndChecksum(command, (byte) (programNoBytes[0] << 3), lenlenBytes, (byte) 0, bcAdassignHexByte,
                                adIdBytes, (byte) cols, codeBytes1[0], codeBytes2[0], speedCodeBytes[0], residenceCodeBytes[0], dianBytes);

                        writeQuietly(ledCommandBuilder.toShortFrame());

                        String ret = waitForString();

                        if (!ret.equals("O")) {
                            return RESULT_NO_ACK;
                        }

                    } else {

                        // Padded 12-column image: 144 + 13 = 157.
                        int length = 157;
                        byte[] lenlenBytes = shortToBytes((short)length);

                        int index = 0;
                        byte[] dianBytes = new byte[12 * 12];

                        for (int i = 0; i < 12; i++) {
                            for (int j = 0; j < 12; j++) {
                                if (j < cols) {
                                    dianBytes[index] = dianZhen[i][j];
                                    index++;
                                } else {
                                    dianBytes[index] = 0;
                                    index++;
                                }
                            }
                        }

                        ledCommandBuilder.setFieldsAndChecksum(command, (byte) (programNoBytes[0] << 3), lenlenBytes, (byte) 0, bcAdassignHexByte,
                                adIdBytes, (byte) 12, codeBytes1[0], codeBytes2[0], speedCodeBytes[0], residenceCodeBytes[0], dianBytes);

                        writeQuietly(ledCommandBuilder.toShortFrame());

                        String ret = waitForString();

                        if (!ret.equals("O")) {
                            return RESULT_NO_ACK;
                        }

                    }
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
            return RESULT_EXCEPTION;
        }

        return RESULT_OK;
    }

    /**
     * Writes two lowercase hex digits per byte, so {0x0A, 0xFF} gives "0aff". Returns null for
     * null or empty input, which the log in sendBytes then prints as "null".
     */
    public static String bytesToHex(byte[] bytes) {
        String hexStr = null;
        if (bytes != null && bytes.length > 0) {
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            hexStr = sb.toString();
        }
        return hexStr;
    }

    /**
     * Most significant byte first: 493 (0x1ED) gives {0x01, 0xED}. The unsigned shift followed by
     * the 0xFF mask keeps each byte within 8 bits, even for negative shorts.
     */
    public static byte[] shortToBytes(short value) {
        byte[] targets = new byte[2];
        for (int i = 0; i < targets.length; i++) {
            targets[i] = (byte) ((value >>> 8*(targets.length-1-i)) & 0xFF);
        }
        return targets;
    }

    /**
     * Background reader that calls readResponse again and again while running is true. A failed
     * read simply loops back into readResponse's wait for a connection.
     */
    static class ReadLoop extends Thread {
        private boolean running = true;
        private boolean finished = false;

        @Override
        public void run() {
            while (running) {
                readResponse();
            }
            finished = true;
        }
    }

    /**
     * Runs the staged job and reports 0 or 1 to printHandler. It exits without a message if
     * another job is already printing.
     */
    static class PrintThread extends Thread{
        @Override
        public void run() {
            if (!printing) {
                printing = true;
                Message msg;

                if(runPendingPrint()) {
                    msg = new Message();
                    msg.what = 0;
                    if (printHandler != null) {
                        printHandler.sendMessage(msg);
                    }
                } else {
                    msg = new Message();
                    msg.what = 1;
                    if (printHandler != null) {
                        printHandler.sendMessage(msg);
                    }
                }
                printing = false;
            }
        }
    }

    /**
     * Performs the blocking connect off the caller's thread. It reports 0 or 1 to connectHandler
     * as that field stands when connectSocket returns, so a newer connectDevice call's handler
     * receives the result.
     */
    static  class ConnectThread extends Thread{

        @Override
        public void run() {
            if(connectSocket()){
                Message msg = new Message();
                msg.what = 0;
                if(connectHandler != null){
                    connectHandler.sendMessage(msg);
                }
            }else{
                Message msg = new Message();
                msg.what = 1;
                if(connectHandler != null){
                    connectHandler.sendMessage(msg);
                }
            }


        }
    }
}
