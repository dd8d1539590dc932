/*
 * Guides the user through enabling the shake feature on a bound beacon over Bluetooth LE. The
 * bound device list comes from the server at start, and a tap on the operate area starts a 10 s LE
 * scan. startOpening then connects to the chosen device under a 60 s limit. Once
 * discoverCharacteristics has found the GATT characteristics, requestShake sends 82, and the
 * device's reply triggers a server wechatShakeOpen request. Its result starts an exchange of hex
 * commands in handleDeviceData (70, 71/72, 73, 11, 12) that runs until a reply ends it, and
 * finishOpening is the only place the opening flag is cleared.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.openpos.bean.LeshuaXiaoiBean;
import com.ixdevo.mach.android.openpos.bean.WechatShakeOpenBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.XteaCipher;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WechatShakeAssistantActivity extends MyActivity {
    /**
     * showState switches on these codes, and WechatShakeAssistantScanFinishTask passes them as
     * bare literals (0, 2, 4), so keep the values in step. They work as case labels only because
     * they are constant-initialized finals.
     */
    private final int stateNotFound = 0;
    private final int stateSearching = 1;
    private final int stateOpening = 2;
    private final int stateSuccess = 3;
    private final int stateShowList = 4;
    private final int stateHidden = 5;
    /**
     * Scan length in milliseconds; setScanning posts WechatShakeAssistantScanFinishTask this long
     * after every scan start, whatever the scan finds.
     */
    private final long scanTimeout = 10000L;

    /**
     * The device being opened, set by startOpening and read by connectDevice,
     * requestWechatShakeOpen, showState and finishOpening, so it must be non-null whenever opening
     * is true.
     */
    private IbeaconBean selectedBean;
    /**
     * The server reply holding the device key, uuid and major that the command exchange needs; it
     * is stored before command 70 is sent, so it is present when the 71 and 73 replies and the
     * later acknowledgements are handled.
     */
    private WechatShakeOpenBean openBean;
    BluetoothLeService bleService;
    /**
     * Checked by requestShake and sendAuthRequest before any command is written.
     */
    boolean connected;
    /**
     * Set after the uuid command 11 is sent, so that the next acknowledgement sends the major
     * instead of finishing the opening.
     */
    private boolean awaitingMajor;
    /**
     * True from startOpening until finishOpening; while set, it blocks a second opening and a new
     * scan from onOperateClick.
     */
    boolean opening;
    /**
     * Set by requestShake so that the next reply not matched by an earlier prefix, whatever it
     * starts with, leads to the server open request.
     */
    private boolean awaitingShakeAck;
    /**
     * Filled by discoverCharacteristics; sendData writes to the first and enables notifications on
     * the second, so both must be set before any command is sent.
     */
    BluetoothGattCharacteristic writeCharacteristic;
    BluetoothGattCharacteristic notifyCharacteristic;

    private View listLayout;
    private View singleLayout;
    private View operateLayout;
    private ProgressBar searchProgress;
    private ProgressBar smallProgress;

    private ImageView tickImage;
    private TextView operateText;
    private TextView hintText;
    private View hintLayout;
    private View btOnLayout;
    private TextView btOnText;
    ListView deviceList;
    BluetoothAdapter bluetoothAdapter;
    /**
     * allDevices holds the server's bound list and stays null until that reply arrives, which
     * onOperateClick treats as not ready; boundDevices is emptied at each scan start, and its size
     * selects how finishOpening reports the result.
     */
    ArrayList<IbeaconBean> allDevices;
    ArrayList<IbeaconBean> boundDevices;
    WechatShakeAssistantAdapter adapter;
    boolean scanning;
    private Handler handler;
    private final ServiceConnection serviceConnection = new WechatShakeAssistantServiceConnection(this);
    BluetoothAdapter.LeScanCallback scanCallback = new WechatShakeAssistantLeScanCallback(this);
    private final BroadcastReceiver gattReceiver = new WechatShakeAssistantGattReceiver(this);
    Handler messageHandler = new WechatShakeAssistantMessageHandler(this);
    // The 60 s limit of an opening sequence ends it as failed.
    private Runnable timeoutRunnable = new Runnable() {
        public void run() {
            finishOpening(false);
        }
    };
    BroadcastReceiver stateReceiver = new BluetoothStateReceiver(this);

    /**
     * onBtOnClick runs after initViews because refreshBluetoothState writes to btOnLayout and
     * btOnText.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_shake_assistant);
        bluetoothAdapter = ((BluetoothManager)getSystemService("bluetooth")).getAdapter();
        handler = new Handler();
        initViews();
        onBtOnClick();
        queryBindDeviceList();
        // Binding completes later; until bleService is set, connectDevice and disconnectDevice
        // only log and return.
        bindService(new Intent(this, BluetoothLeService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * This activity is passed as the click listener for both tappable layouts, so their taps reach
     * onClick.
     */
    private void initViews() {
        ((TopBar)findViewById(R.id.topBar)).setActionListener(new WechatShakeAssistantTopBarListener(this));
        singleLayout = findViewById(R.id.layoutSingle);
        listLayout = findViewById(R.id.layoutList);
        operateLayout = findViewById(R.id.layoutOperate);
        operateLayout.setOnClickListener(this);
        searchProgress = (ProgressBar)findViewById(R.id.progressBarSearch);
        smallProgress = (ProgressBar)findViewById(R.id.progressBarSmall);
        tickImage = (ImageView)findViewById(R.id.imgTick);
        operateText = (TextView)findViewById(R.id.textOperate);
        hintLayout = findViewById(R.id.layoutHint);
        hintText = (TextView)findViewById(R.id.textHint);
        btOnLayout = findViewById(R.id.layoutBTOn);
        btOnLayout.setOnClickListener(this);
        btOnText = (TextView)findViewById(R.id.textBTOn);
        deviceList = (ListView)findViewById(R.id.listDevice);
    }

    /**
     * Mirrors the adapter state in the Bluetooth button: when enabled it shows the on background
     * and label, otherwise the off pair.
     */
    final void refreshBluetoothState() {
        if (!bluetoothAdapter.isEnabled()) {
            btOnLayout.setBackgroundResource(R.drawable.wechat_shake_bt_off);
            btOnText.setText("请打开蓝牙");
        } else {
            btOnLayout.setBackgroundResource(R.drawable.wechat_shake_bt_on);
            btOnText.setText("已打开蓝牙");
        }
    }

    /**
     * The layoutBTOn case has no body and falls out of the switch to the onBtOnClick call below;
     * any other view returns at default.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.layoutOperate:
                onOperateClick();
                return;
            case R.id.layoutBTOn:
        }
        onBtOnClick();
    }

    /**
     * Starts the system enable prompt with request code 1, which onActivityResult handles, and
     * refreshes the label at once, so the label still shows off until the result arrives.
     */
    private void onBtOnClick() {
        if (!bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            startActivityForResult(intent, 1);
        }
        refreshBluetoothState();
    }

    /**
     * Starts a scan only when Bluetooth is on, the server list has arrived and is non-empty, and
     * no opening is running. The checks run in that order, so a null list and a running opening
     * give the same retry toast, and with Bluetooth off the enable prompt is shown instead.
     */
    private void onOperateClick() {
        if (bluetoothAdapter.isEnabled()) {
            if (allDevices == null) {
                PosCommonUtils.showToast(context, "请稍后再试！");
                return;
            }
            if (allDevices.size() == 0) {
                PosCommonUtils.showToast(context, "没有已绑定的设备！");
                return;
            }
            if (opening) {
                PosCommonUtils.showToast(context, "请稍后再试！");
                return;
            }
            if (allDevices.size() > 0) {
                setScanning(true);
                return;
            }
        } else {
            Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Needs a bound, initialized service and a selected device with an address; otherwise it only
     * logs, and the opening then waits for the 60 s timeout or onPause.
     */
    private void connectDevice() {
        if ((bleService == null) || (!bleService.isInitialized()) || (selectedBean == null) || (TextUtils.isEmpty(selectedBean.address))) {
            Log.e("WechatShake", "connectDevice return");
            return;
        }
        bleService.connect(selectedBean.address);
    }

    /**
     * Uses the same service checks as connectDevice; it is called from finishOpening and onPause.
     */
    private void disconnectDevice() {
        if ((bleService == null) || (!bleService.isInitialized())) {
            Log.e("WechatShake", "disConnectDevice return");
            return;
        }
        bleService.disconnect();
    }

    /**
     * Starting clears boundDevices, shows the searching state and schedules the finish task 10 s
     * later before the LE scan begins. Stopping only clears the flag and stops the scan, and any
     * finish task already scheduled stays in place.
     */
    void setScanning(boolean start) {
        if (start) {
            if (boundDevices == null) {
                boundDevices = new ArrayList();
            }
            boundDevices.clear();
            showState(stateSearching, null);
            handler.postDelayed(new WechatShakeAssistantScanFinishTask(this), scanTimeout);
            scanning = true;
            bluetoothAdapter.startLeScan(scanCallback);
            return;
        }
        scanning = false;
        bluetoothAdapter.stopLeScan(scanCallback);
    }

    // Looks for the iBeacon prefix 0x02 0x15 near the start of the advertisement record.
    final boolean isShakeBeacon(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        boolean b = false;
        if (scanRecord == null) {
            return b;
        }
        // Tries i from 2 to 5, so the 0x02 sits at index 4 to 7 with 0x15 right after it, and an
        // offset is skipped when the record is too short for it. For example, bytes 0x02 0x15 at
        // indices 5 and 6 match when i is 3, while a null record or a record with no match returns
        // false.
        for (int i = 2;;i++) {
            if (i > 5) {
                return b;
            }
            if (scanRecord.length <= i + 3) {
                continue;
            }
            if ((scanRecord[(i + 2)] & 0xFF) == 2) {
                if ((scanRecord[(i + 3)] & 0xFF) != 21) {
                    continue;
                }
                return true;
            }
        }
    }

    /**
     * Dispatches one device reply by its leading hex prefix and advances the opening sequence. The
     * branches are tested in order, so a reply beginning 11 or 12 counts as a parameter
     * acknowledgement even while awaitingShakeAck is set, and only a reply matching none of 71,
     * 73, 0000, 11, 12, FF or FE reaches the shake branch.
     */
    void handleDeviceData(String data) {

        String openKey = "";
        Log.d("WechatShake", "equipmentCommunication/data=" + data);
        if (data == null) {
            return;
        }
        if (data.startsWith("71")) {
            data = data.substring(2, data.length());

            // The hex after 71 is encrypted with XteaCipher under the hex device key from openBean
            // and sent back as 72 followed by the hex result; if encryption throws, openKey stays
            // empty and nothing is sent.
            try {
                openKey = PosCommonUtils.bytesToHex(XteaCipher.xteaEncrypt(PosCommonUtils.hexToBytes(openBean.getDeviceKey()), PosCommonUtils.hexToBytes(data)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(openKey)) {
                sendData("72" + openKey);
            }
        } else if (data.startsWith("73")) {
            data = data.substring(2, data.length());

            // Status 01 goes on to write the uuid with command 11; any other status only shows a
            // toast and leaves opening set.
            if (data.equals("01")) {
                sendData("11" + openBean.getUuid());
                awaitingMajor = true;
            } else {
                PosCommonUtils.showToast(context, "授权未通过。statue=" + data);
            }
        } else if ((data.startsWith("0000")) || (data.startsWith("11")) || (data.startsWith("12"))) {
            // The first acknowledgement after the uuid write sends the major; the next one, with
            // awaitingMajor now cleared, completes the opening as a success.
            if (awaitingMajor) {
                awaitingMajor = false;
                if (!TextUtils.isEmpty(openBean.getMajor())) {
                    // Major is a decimal string sent as four-digit lowercase hex. For example,
                    // "4660" becomes "1234" and the write "121234", while "255" becomes "00ff" and
                    // "1200ff". A non-numeric major throws NumberFormatException, which is not
                    // caught here.
                    sendData("12" + String.format("%04x", Integer.parseInt(openBean.getMajor())));
                } else {
                    PosCommonUtils.showToast(context, "数据异常。getMajor=" + openBean.getMajor());
                    finishOpening(false);
                }
            } else {
                finishOpening(true);
                PosCommonUtils.showToast(context, "开通成功！");
            }
        } else if (data.startsWith("FF")) {
            // FF and FE both end the opening as failed, quoting the rest of the reply in the
            // toast.
            data = data.substring(2, data.length());
            PosCommonUtils.showToast(context, "指令0x" + data + "不存在或长度错误。");
            finishOpening(false);
        } else if (data.startsWith("FE")) {
            data = data.substring(2, data.length());

            PosCommonUtils.showToast(context, "指令0x" + data + "写参数前没有授权。");
            finishOpening(false);
        } else if ((awaitingShakeAck) || (data.startsWith("82"))) {
            awaitingShakeAck = false;
            requestWechatShakeOpen();
        }
    }

    /**
     * Every write enables notifications on notifyCharacteristic again and schedules
     * WechatShakeAssistantConnectTask 500 ms later, before the bytes are written. bleService and
     * both characteristics must already be set.
     */
    private void sendData(String hexCommand) {
        bleService.setCharacteristicNotification(notifyCharacteristic, true);
        handler.postDelayed(new WechatShakeAssistantConnectTask(this) , 500);
        byte[] bytes = PosCommonUtils.hexToBytes(hexCommand);
        writeCharacteristic.setValue(bytes);
        bleService.writeCharacteristic(writeCharacteristic);
    }

    /**
     * Starts the device side of opening with command 82 and sets awaitingShakeAck, so the reply
     * leads to requestWechatShakeOpen; without a connection, only a toast is shown.
     */
    final void requestShake() {
        if (connected) {
            awaitingShakeAck = true;
            sendData("82");
            return;
        }
        PosCommonUtils.showToast(context, "请先连接设备！");
    }

    /**
     * Command 70 opens the authorization exchange that handleDeviceData continues with the 71 and
     * 73 replies.
     */
    private void sendAuthRequest() {
        if (connected) {
            sendData("70");
            return;
        }
        PosCommonUtils.showToast(context, "请先连接设备！");
    }

    /**
     * Walks every service whose uppercase UUID contains 18F1 and keeps a characteristic whose UUID
     * contains 2AF3 as the write target and one containing 2AF2 as the notify source. A later
     * match replaces an earlier one, and if nothing matches, both fields keep their previous
     * values.
     */
    void discoverCharacteristics(List<BluetoothGattService> services) {
        if (services == null) {
            return;
        }
        Iterator serviceIterator = services.iterator();
        while (true) {
            if (!serviceIterator.hasNext()) {
                return;
            }
            BluetoothGattService service = (BluetoothGattService)serviceIterator.next();
            List characteristics = service.getCharacteristics();
            if (service.getUuid().toString().toUpperCase().contains("18F1")) {
                Iterator characteristicIterator = characteristics.iterator();
                while (characteristicIterator.hasNext()) {
                    BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic)characteristicIterator.next();
                    String uuid = characteristic.getUuid().toString();
                    if (uuid.toUpperCase().contains("2AF3")) {
                        writeCharacteristic = characteristic;
                        continue;
                    }
                    if (uuid.toUpperCase().contains("2AF2")) {
                        notifyCharacteristic = characteristic;
                    }
                }
            }
        }
    }

    /**
     * onResume registers gattReceiver for these four GATT actions.
     */
    private IntentFilter createGattIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        filter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return filter;
    }

    /**
     * Applies one state code to the screen, and an unknown code returns before any view changes.
     * stateOpening and stateSuccess read bean, so the selected device must be passed for them. For
     * type "2" with an empty nickname the name line is just 商惠宝, and with nickname A it is 商惠宝：A.
     * Other types use 刷宝iBeacon the same way, and an empty UUID leaves the number line empty.
     */
    final void showState(int state, IbeaconBean bean) {
        String numberLine = "";
        String nameLine = "";
        switch (state) {
            default:
                return;
            case stateNotFound:
                searchProgress.setVisibility(View.GONE);
                tickImage.setVisibility(View.GONE);
                operateLayout.setBackgroundResource(R.drawable.wechat_shake_radar1);
                operateText.setTextSize(22.0f);
                operateText.setText("搜索");
                hintLayout.setVisibility(View.VISIBLE);
                smallProgress.setVisibility(View.GONE);
                hintText.setText("未能找到附近已绑定的设备，请重新尝试并确保设备已绑定");
                break;
            case stateSearching:
                searchProgress.setVisibility(View.VISIBLE);
                tickImage.setVisibility(View.GONE);
                operateLayout.setBackgroundResource(R.drawable.wechat_shake_radar2);
                operateText.setTextSize(16.0f);
                operateText.setText("搜索中…");
                hintLayout.setVisibility(View.VISIBLE);
                smallProgress.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText("正在搜索附近已绑定的设备…");
                break;
            case stateOpening:
                searchProgress.setVisibility(View.GONE);
                tickImage.setVisibility(View.GONE);
                operateLayout.setBackgroundResource(R.drawable.wechat_shake_radar1);
                operateText.setTextSize(16.0f);
                operateText.setText("正在帮您开通…");
                hintLayout.setVisibility(View.VISIBLE);
                smallProgress.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                if (bean.getIBeaconType().equals("2")) {
                    if (TextUtils.isEmpty(bean.getNickName()))
                        nameLine = "商惠宝";
                    else {
                        nameLine = "商惠宝：" + bean.getNickName();
                    }
                } else if (TextUtils.isEmpty(bean.getNickName()))
                    nameLine = "刷宝iBeacon";
                else {
                    nameLine = "刷宝iBeacon：" + bean.getNickName();
                }
                if (!TextUtils.isEmpty(bean.getUUID())) {
                    numberLine = "编号：" + bean.getUUID();
                } else {
                    numberLine = "";
                }
                hintText.setText("找到以下设备，正在帮您开通…\n" + nameLine
                        + "\n" + numberLine);
                break;
            case stateSuccess:
                searchProgress.setVisibility(View.GONE);
                tickImage.setVisibility(View.VISIBLE);
                operateLayout.setBackgroundResource(R.drawable.wechat_shake_radar1);
                operateText.setTextSize(16.0f);
                operateText.setText("开通成功");
                hintLayout.setVisibility(View.VISIBLE);
                smallProgress.setVisibility(View.GONE);
                if (bean.getIBeaconType().equals("2")) {
                    if (TextUtils.isEmpty(bean.getNickName()))
                        nameLine = "商惠宝";
                    else {
                        nameLine = "商惠宝：" + bean.getNickName();
                    }
                } else if (TextUtils.isEmpty(bean.getNickName()))
                    nameLine = "刷宝iBeacon";
                else {
                    nameLine = "刷宝iBeacon：" + bean.getNickName();
                }
                if (!TextUtils.isEmpty(bean.getUUID())) {
                    numberLine = "编号：" + bean.getUUID();
                } else {
                    numberLine = "";
                }
                hintText.setText("恭喜！以下设备已开通微信摇一摇\n" + nameLine
                        + "\n" + numberLine);
                break;
            // Only swaps the single-device layout for the list; the other views keep their last
            // state.
            case stateShowList:
                singleLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
                break;
            // Returns the operate area to its idle search look and hides the hint.
            case stateHidden:
                searchProgress.setVisibility(View.GONE);
                tickImage.setVisibility(View.GONE);
                operateLayout.setBackgroundResource(R.drawable.wechat_shake_radar1);
                operateText.setTextSize(22.0f);
                operateText.setText("搜索");
                hintLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The timeout is removed on every call, so a call with nothing opening, as from onPause, does
     * nothing more. With more than one bound device and an adapter present, the list entry is
     * updated, and a success sets its type to 1. With exactly one bound device, the single view
     * shows success or returns to idle.
     */
    private void finishOpening(boolean success) {
        handler.removeCallbacks(timeoutRunnable);
        if (opening) {
            opening = false;
            disconnectDevice();
            if ((boundDevices != null) && (boundDevices.size() > 1) && (adapter != null)) {
                selectedBean.isOpeningShake = false;
                if (success)
                    selectedBean.setDeviceType("1");
                adapter.notifyDataSetChanged();
                return;
            }
            if ((boundDevices != null) && (boundDevices.size() == 1)) {
                selectedBean.isOpeningShake = false;
                if (success) {
                    showState(stateSuccess, selectedBean);
                    return;
                }
                showState(stateHidden, null);
                return;
            }
        }
    }

    /**
     * Routes server results by tag. A failed open request ends the opening before the error
     * dialog, so the device is disconnected and the state reset.
     */
    public void handleCommand(ApiResult apiResult) {
        if (apiResult.matchesTag("hongbaoQueryBindIbeaconDeviceList")) {
            if (apiResult.getCode() == 0) {
                onBindListResult(apiResult);
            } else {
                PosCommonUtils.showResponseErrorDialog(context, apiResult);
            }
        } else if (apiResult.matchesTag("wechatShakeOpen")) {
            if (apiResult.getCode() == 0) {
                onWechatShakeOpenResult(apiResult);
            } else {
                finishOpening(false);
                PosCommonUtils.showResponseErrorDialog(context, apiResult);
            }
        }
    }

    /**
     * The open response must be stored before sendAuthRequest, because the 71 and 73 replies it
     * leads to read openBean.
     */
    private void onWechatShakeOpenResult(ApiResult apiResult) {
        openBean = ((WechatShakeOpenBean)apiResult.getModel());
        sendAuthRequest();
    }

    /**
     * Only one device opens at a time: a second call clears the new bean's flag, refreshes the
     * list and shows a toast.
     */
    void startOpening(IbeaconBean ibeaconBean) {
        if (!opening) {
            opening = true;
            selectedBean = ibeaconBean;
            selectedBean.isOpeningShake = true;
            connectDevice();
            // After 60000 ms, timeoutRunnable ends the opening as failed unless finishOpening has
            // already removed it.
            handler.postDelayed(timeoutRunnable, 60000);
            return;
        }
        ibeaconBean.isOpeningShake = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        PosCommonUtils.showToast(context, "同一时间只能开通一个设备，请稍候");
    }

    /**
     * Sends the merchant id with the selected device's SN and type; the reply returns through
     * handleCommand under the wechatShakeOpen tag.
     */
    private void requestWechatShakeOpen() {
        IbeaconBean ibeaconBean = selectedBean;
        CommunicationThread communicationThread = new CommunicationThread(device, commHandler, "wechatShakeOpen", myApplication.getUserInfo().getMerchantId(), ibeaconBean.getSN(), ibeaconBean.getIBeaconType());
        communicationThread.start();
    }

    /**
     * Replaces the contents of allDevices with the server list. An absent or empty list leaves it
     * empty and shows the not-found state, and onOperateClick then reports that there are no bound
     * devices.
     */
    private void onBindListResult(ApiResult apiResult) {
        if (allDevices == null) {
            allDevices = new ArrayList();
        }
        allDevices.clear();
        LeshuaXiaoiBean leshuaXiaoiBean = (LeshuaXiaoiBean)apiResult.getModel();
        if (leshuaXiaoiBean == null || leshuaXiaoiBean.getIbeacons() == null || leshuaXiaoiBean.getIbeacons().size() <= 0) {
            showState(stateNotFound, null);
        } else {
            List<IbeaconBean> deviceList = leshuaXiaoiBean.getIbeacons();
            allDevices.addAll(deviceList);
        }
    }

    /**
     * Shows a cancelable progress dialog and sends the credentials and merchant id; the reply
     * reaches handleCommand under the hongbaoQueryBindIbeaconDeviceList tag.
     */
    private void queryBindDeviceList() {
        PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
        CommunicationThread communicationThread = new CommunicationThread(device,
            commHandler,
            "hongbaoQueryBindIbeaconDeviceList",
            myApplication.getUserInfo().getUserName(),
            myApplication.getUserInfo().getPasswordHash(),
            myApplication.getUserInfo().getMerchantId(),
            "0");
        communicationThread.start();
    }

    public void onResume() {
        super.onResume();
        // Only refreshes the Bluetooth label; the enable prompt is shown once from onCreate and
        // afterwards on a tap, so a declined prompt is not repeated.
        refreshBluetoothState();
        // Both receivers registered here are unregistered in onPause, so every resume must be
        // paired with a pause.
        registerReceiver(gattReceiver, createGattIntentFilter());
        registerReceiver(stateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
    }

    /**
     * Stops scanning, fails any running opening and disconnects before the receivers are
     * unregistered.
     */
    protected void onPause() {
        super.onPause();
        setScanning(false);
        finishOpening(false);
        disconnectDevice();
        unregisterReceiver(gattReceiver);
        unregisterReceiver(stateReceiver);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Clearing bleService after unbinding makes connectDevice and disconnectDevice return
        // early.
        unbindService(serviceConnection);
        bleService = null;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used by both enable prompts.
        switch (requestCode) {
            default:
                return;
            case 1:
                // A declined prompt leaves the label unchanged.
                if (resultCode == RESULT_OK)
                    refreshBluetoothState();
        }
    }

}
