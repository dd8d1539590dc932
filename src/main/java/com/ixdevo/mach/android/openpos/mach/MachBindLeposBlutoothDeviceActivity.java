/*
 * Binds a card reader over Bluetooth and shows either the bound serial or the error. onCreate sets
 * the shared connect type to 2 and starts the connect-type screen with request code 10. Whatever
 * result comes back, onActivityResult points AppStateHelper at the application's card reader and
 * this screen's plug-state handler, runs one state check and turns auto-connect off. While the
 * screen is resumed, a single Timer runs a poll task and a scan task every 300 ms, and onPause
 * cancels both. onReaderStateChanged keeps the last plugged and connected flags in preferences and
 * posts a connecting or not-connected task on transitions. startBinding sends the bind request,
 * and handleCommand passes its tagged result to showBindResult.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.android.lepos.device.BluetoothCardReader;
import com.ixdevo.mach.android.openpos.BaseReadCardActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MachBindResultBean;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.systemSet.ChooseConnectTypeActivity;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.popup.PopupHelper;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@TargetApi(5)
public class MachBindLeposBlutoothDeviceActivity extends BaseReadCardActivity {
    
    private TextView titleText;
    
    private TextView messageText;
    
    private Button okButton;
    
    private RelativeLayout messageLayout;
    
    private TimerTask pollTask;
    
    CommonChooseDialog waitDialog;
    
    CommonChooseDialog chooseDialog;
    
    PopupHelper progressDialog;
    
    Handler uiHandler;
    
    private Handler connectHandler;
    
    Handler pollHandler;
    
    /**
     * Set to true when the no-device dialog is shown; while it is true, onReaderStateChanged
     * ignores every call.
     */
    boolean dialogShowing = false;
    
    boolean resultReceived;
    
    long resumeTime = 0;
    
    private Timer timer = new Timer();
    
    View rootView;
    
    /**
     * Filtered scan result read by startBluetoothScan(false). Null or empty leads to the retry
     * dialog; otherwise the connect-type screen is opened again.
     */
    BluetoothDevice[] scannedDevices;
    
    private Handler scanHandler;
    
    private TimerTask scanTask;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_lepos_blutooth_device);
        rootView = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBarHelper = new BluetoothBindTopBarListener(this);
        topBar.setSubtitleText("返回");
        topBar.setActionListener(topBarHelper);
        
        initViews();
        bindListeners();
        
        // Each handler is given this activity. handler is the one onActivityResult passes to
        // AppStateHelper, and scanHandler goes to the device search in startBluetoothScan.
        handler = new BluetoothPlugStateHandler(this);
        pollHandler = new BluetoothTimeoutHandler(this);
        
        uiHandler = new BluetoothRetryHandler(this);
        connectHandler = new BluetoothCancelHandler(this);
        scanHandler = new BluetoothDeviceListHandler(this);
        // 绑定蓝牙头
        ChooseConnectTypeActivity.connectType = 2;
        // Request code 10 brings the result back through onActivityResult.
        startActivity(ChooseConnectTypeActivity.class, 10);
    }
    
    public void initViews() {
        titleText = (TextView) findViewById(R.id.textViewTitle);
        messageText = (TextView) findViewById(R.id.textViewMessage);
        okButton = (Button) findViewById(R.id.buttonOK);
        messageLayout = (RelativeLayout) findViewById(R.id.layoutShowMessage);
        messageLayout.setVisibility(View.GONE);
        // Both saved flags start false, so the first state check compares against a reader that
        // was neither plugged nor connected.
        settingsForNormal.edit().putBoolean("readcardbeforePluged", false).commit();
        settingsForNormal.edit().putBoolean("beforeConnecStatue", false).commit();
    }
    
    public void bindListeners() {
        okButton.setOnClickListener(this);
    }
    
    @Override
    public String getAmountText() {
        return null;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonOK:
                // bindType comes from the base class: 2 continues to the income input screen, and
                // any other value just closes this one.
                if (bindType == 2) {
                    startActivity(IncomeInputActivity.class);
                } else {
                    _this.finish();
                }
                break;
            default:
                break;
        }
        
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any returning screen triggers the same
        // re-initialisation.
        resultReceived = true;
        AppStateHelper.init(myApplication.getCardReader(), myApplication);
        AppStateHelper.setHandler(handler);
        AppStateHelper.setResultHandler(null);
        AppStateHelper.setErrorHandler(null);
        // One state check with plugged false, so the outcome depends on the saved flags and on
        // whether the reader now reports connected.
        onReaderStateChanged(false);
        AppStateHelper.reset();
        // Auto-connect is switched off again after AppStateHelper is reset; onResume also switches
        // it off.
        myApplication.getCardReader().setAutoConnect(false);
    }
    
    @Override
    protected void onPause() {
        log.logInfo("device", "IncomeInputActivity.onPause");
        BluetoothPrinter.unregisterScanReceiver();
        AppStateHelper.setHandler(null);
        AppStateHelper.setResultHandler(null);
        AppStateHelper.setErrorHandler(null);
        AppStateHelper.reset();
        // A cancelled java.util.Timer cannot schedule again, which is why onResume builds a new
        // Timer each time.
        if (timer != null) {
            timer.cancel();
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        if (scanTask != null) {
            scanTask.cancel();
            scanTask = null;
        }
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        log.logInfo("device", "IncomeInputActivity.onResume");
        BluetoothPrinter.initWithReceiver(myApplication);
        // 定时任务的处理
        myApplication.getCardReader().setAutoConnect(false);
        resumeTime = System.currentTimeMillis();
        // Both tasks share this one Timer thread, so they run one after another rather than in
        // parallel, first after 300 ms and then every 300 ms.
        timer = new Timer();
        pollTask = new BluetoothPollTask(this);
        scanTask = new BluetoothScanTask(this);
        timer.schedule(pollTask, 300, 300);
        timer.schedule(scanTask, 300, 300);
    }
    
    @Override
    protected void onDestroy() {
        log.logInfo("device", "IncomeInputActivity.onDestroy");
        AppStateHelper.setHandler(null);
        AppStateHelper.setResultHandler(null);
        AppStateHelper.setErrorHandler(null);
        AppStateHelper.reset();
        // Dialogs still showing are dismissed and their references dropped before the activity is
        // destroyed.
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        PopupHelper.dismissAll();
        if (chooseDialog != null) {
            chooseDialog.dismiss();
            chooseDialog = null;
        }
        super.onDestroy();
        
    }
    
    /**
     * 发起请求结果
     */
    @Override
    public void handleCommand(ApiResult result) {
        // The tag must equal the one startBinding passes to CommunicationThread; results with any
        // other tag are dropped.
        if (result.matchesTag("machBindLeposDevice")) {
            showBindResult(result);
        }
    }
    
    @Override
    public void onReaderStateChanged(boolean isReaderPlugged) {
        if (!dialogShowing) {
            // The old values read here stay in locals for the rest of the method even after the
            // preference is rewritten, so the checks below compare previous and current state.
            boolean isReadCardBeforePluged = settingsForNormal.getBoolean("readcardbeforePluged", false);
            if (isReaderPlugged != isReadCardBeforePluged) {
                settingsForNormal.edit().putBoolean("readcardbeforePluged", isReaderPlugged).commit();
            }
            
            boolean isConnectBefore = settingsForNormal.getBoolean("beforeConnecStatue", false);
            boolean connectStatue = myApplication.getCardReader().isConnected();
            // 插拔状态改变了
            if (connectStatue != isConnectBefore) {
                
                settingsForNormal.edit().putBoolean("beforeConnecStatue", connectStatue).commit();
                
            }
            // 断开情况
            if (!isReaderPlugged) {
                // Example: the saved connect flag is false, the reader now reports connected, and
                // the plug flag is false. The preference becomes true, the third clause holds,
                // popups are dismissed and the connecting task is posted. On the next call with
                // the same state, the branch runs only if waitDialog is null, and then the
                // not-connected task is posted.
                if ((isReadCardBeforePluged && !isReaderPlugged) || waitDialog == null || (!isConnectBefore && connectStatue)
                        || (isConnectBefore && !connectStatue)) {
                    // 之前是插入状态 或为空 或蓝牙未完成 或蓝牙断开
                    if (waitDialog != null) {
                        waitDialog.cancel();
                        waitDialog = null;
                    }
                    PopupHelper.dismissAll();
                    if (!isConnectBefore && connectStatue) {// 蓝牙连接完成
                        findViewById(R.id.layoutRoot).post(new BluetoothConnectingTask(this));
                    } else {
                        findViewById(R.id.layoutRoot).post(new BluetoothNotConnectedTask(this));
                    }
                }
            } else if ((!isReadCardBeforePluged && isReaderPlugged) || waitDialog == null) {// 之前为非插入状态 或等待对话框为空
                if (waitDialog != null) {
                    waitDialog.cancel();
                    waitDialog = null;
                }
                PopupHelper.dismissAll();
            }
            
        }
    }
    
    protected void startBinding() {
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
        PopupHelper.dismissAll();
        // The user token is the last CommunicationThread argument, after the merchant id and
        // session id.
        String token = this.myApplication.getUserInfo().getToken();
        // This progress dialog cannot be cancelled by the user, unlike the one shown during
        // scanning.
        PosCommonUtils.showNonCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
        new CommunicationThread(this.device, commHandler, "machBindLeposDevice", this.myApplication.getUserInfo().getMerchantId(), this
                .myApplication.getUserInfo().getSessionId(), token).start();
        
    }
    
    /**
     * 处理绑定结果
     * 
     * @param apiResult
     */
    private void showBindResult(ApiResult apiResult) {
        // Clearing the AppStateHelper handlers first stops further reader events from reaching
        // this screen once a result is shown.
        AppStateHelper.setHandler(null);
        AppStateHelper.setResultHandler(null);
        AppStateHelper.setErrorHandler(null);
        if (apiResult.getCode() == 0) {// 成功
            // On code 0 the model is cast to MachBindResultBean; a model of another type would
            // throw ClassCastException.
            MachBindResultBean machBindInfo = (MachBindResultBean) apiResult.getModel();
            titleText.setText("绑定成功");
            messageText.setText("您的机具SN是" + machBindInfo.getUuid());
            messageLayout.setVisibility(View.VISIBLE);
        } else {// 失败
            // On failure the saved reader address is overwritten before the error is shown.
            BluetoothCardReader.saveAddress(_this, "");
            titleText.setText("绑定失败");
            // Message and tip are joined with no separator.
            messageText.setText(apiResult.getErrorMessage() + apiResult.getErrorTip());
            messageLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 按名称筛选出刷卡器设备
     * 
     * @param devices
     */
    final BluetoothDevice[] filterLeposDevices(BluetoothDevice[] devices) {
        // A null input returns null, while an input with no matches returns an empty array, so
        // callers have to handle both.
        if (devices == null) {
            return null;
        }
        
        ArrayList<BluetoothDevice> list = new ArrayList<BluetoothDevice>();
        for (BluetoothDevice d : devices) {
            // Unnamed devices are kept, as are devices whose name starts with one of the listed
            // prefixes. Example: three devices, one unnamed, one matching a prefix and one with an
            // unlisted name, give an array of two.
            if (d.getName() == null || d.getName().equals("") || d.getName().startsWith("LeshuaPOS") || d.getName().startsWith("LP105")
                    || d.getName().startsWith("LP107") || d.getName().startsWith("LP1052") || d.getName().startsWith("LP109")
                    || d.getName().startsWith("LP1059") || d.getName().startsWith("LS207") || d.getName().startsWith("LP110")) {
                list.add(d);
            }
        }
        if (list.size() > 0) {
            BluetoothDevice[] leposDevices = new BluetoothDevice[list.size()];
            list.toArray(leposDevices);
            return leposDevices;
        }
        return new BluetoothDevice[0];
    }
    
    /**
     * 蓝牙用户操作处理
     * 
     * @param scanOrConnect
     */
    final void startBluetoothScan(boolean scanOrConnect) {
        
        if (scanOrConnect) // 扫描
        {
            // manageBlutoothConnection is called with 3 and null before the search, and the
            // cancelable progress stays up while the search runs.
            manageBlutoothConnection(3, null);
            PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
            scannedDevices = BluetoothPrinter.searchDevices(this, true, scanHandler);
            // The search result is filtered straight away, so scannedDevices holds only the kept
            // devices, or null if the search returned null.
            scannedDevices = filterLeposDevices(scannedDevices);
            
        } else {
            if (scannedDevices == null || scannedDevices.length == 0) {// 未发现设备
                // 提示未发现设备
                if (waitDialog != null) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }
                PopupHelper.dismissAll();
                if (chooseDialog != null) {
                    chooseDialog.dismiss();
                    chooseDialog = null;
                }
                // The dialog's buttons are handled by BluetoothConnectHandler. Setting
                // dialogShowing afterwards freezes onReaderStateChanged while the dialog is up.
                chooseDialog = new CommonChooseDialog(this, R.layout.choose_dialog_with_title, new BluetoothConnectHandler(this), "提示", null,
						"您使用的刷卡器连接方式：蓝牙连接\n1、请确认刷卡器是否为蓝牙版；\n2、请确认刷卡器电源开关已打开；\n3、请确认刷卡器在您手机边上。", "重试", "返回");
                chooseDialog.setLeftAlign(true);
                chooseDialog.show();
                chooseDialog.setCanceledOnTouchOutside(false);
                dialogShowing = true;
            } else if (scannedDevices.length >= 1) {
                ChooseConnectTypeActivity.connectType = 2;
                startActivity(ChooseConnectTypeActivity.class, 10);
            }
        }
    }
}
