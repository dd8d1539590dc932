/*
 * Binds a card reader detected through AppStateHelper and shows either the bound serial or the
 * error. onCreate builds the views, which also resets the saved plugged and connected flags and
 * runs a first state check, and then creates the plug and timeout handlers. Each onResume turns
 * auto-connect off, passes the plug handler to AppStateHelper, restarts it and schedules a poll
 * task every 300 ms on a new Timer; onPause undoes all of this. startBinding detaches
 * AppStateHelper and sends the bind request, and the tagged result comes back through
 * handleCommand to showBindResult.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.BaseReadCardActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MachBindResultBean;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.util.AppStateHelper;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.popup.PopupHelper;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.Timer;
import java.util.TimerTask;

public class MachBindLeposDeviceActivity extends BaseReadCardActivity {
    
    private TextView titleText;
    
    private TextView messageText;
    
    private Button okButton;
    
    private RelativeLayout messageLayout;
    
    private TimerTask pollTask;
    
    CommonChooseDialog waitDialog;
    
    CommonChooseDialog chooseDialog;
    
    PopupHelper progressDialog;
    
    Handler pollHandler;
    
    boolean dialogShowing = false;
    
    long resumeTime = 0;
    
    private Timer timer = new Timer();
    
    View rootView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_lepos_device);
        rootView = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBarHelper = new LeposDeviceTopBarListener(this);
        topBar.setSubtitleText("返回");
        topBar.setActionListener(topBarHelper);
        
        initViews();
        bindListeners();
        
        handler = new LeposDevicePlugHandler(this);
        pollHandler = new LeposDeviceTimeoutHandler(this);
    }
    
    public void initViews() {
        titleText = (TextView) findViewById(R.id.textViewTitle);
        messageText = (TextView) findViewById(R.id.textViewMessage);
        okButton = (Button) findViewById(R.id.buttonOK);
        messageLayout = (RelativeLayout) findViewById(R.id.layoutShowMessage);
        messageLayout.setVisibility(View.GONE);
        settingsForNormal.edit().putBoolean("readcardbeforePluged", false).commit();
        settingsForNormal.edit().putBoolean("beforeConnecStatue", false).commit();
        // Runs while handler is still unset, since onCreate assigns it afterwards. With both saved
        // flags false and no wait dialog, the unplugged branch is taken. It posts the
        // not-connected task, or the connecting task if the reader already reports connected.
        onReaderStateChanged(false);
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
                // Same rule as on the Bluetooth bind screen: bindType 2 continues to income input,
                // and anything else closes the screen.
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
    protected void onPause() {
        log.logInfo("device", "IncomeInputActivity.onPause");
        AppStateHelper.setHandler(null);
        AppStateHelper.setResultHandler(null);
        AppStateHelper.setErrorHandler(null);
        AppStateHelper.reset();
        if (timer != null) {
            // The cancelled Timer is not reused; onResume creates a new one.
            timer.cancel();
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        myApplication.getCardReader().setAutoConnect(false);
        log.logInfo("device", "IncomeInputActivity.onResume");
        // Only the plug handler is wired here; the result and error handlers are cleared.
        AppStateHelper.setHandler(handler);
        AppStateHelper.setResultHandler(null);
        AppStateHelper.setErrorHandler(null);
        AppStateHelper.reset();
        // BaseReadCardActivity.onPause stops the watch thread; it reports the reader to this screen
        // again while it waits.
        AppStateHelper.start();
        resumeTime = System.currentTimeMillis();
        timer = new Timer();
        pollTask = new LeposDevicePollTask(this);
        timer.schedule(pollTask, 300, 300);
        // An extra state check runs when the reader is not ready, so the screen reflects an absent
        // reader right after resuming.
        if (!myApplication.getCardReader().isReady()) {
            onReaderStateChanged(false);
        }
    }
    
    @Override
    protected void onDestroy() {
        log.logInfo("device", "IncomeInputActivity.onDestroy");
        AppStateHelper.setHandler(null);
        AppStateHelper.setResultHandler(null);
        AppStateHelper.setErrorHandler(null);
        AppStateHelper.reset();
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
    
    @Override
    public void handleCommand(ApiResult result) {
        // Only results tagged as the bind request reach showBindResult.
        if (result.matchesTag("machBindLeposDevice")) {
            showBindResult(result);
        }
    }
    
    @Override
    public void onReaderStateChanged(boolean isReaderPlugged) {
        if (!dialogShowing) {
            // The old flags stay in locals after the preferences are rewritten, so the checks
            // below compare previous and current state.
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
                // Example: the saved connect flag is true and the reader now reports disconnected
                // while unplugged. The fourth clause holds, popups are cleared and the
                // not-connected task is posted.
                if ((isReadCardBeforePluged && !isReaderPlugged) || waitDialog == null || (!isConnectBefore && connectStatue)
                        || (isConnectBefore && !connectStatue)) {
                    // 之前是插入状态 或为空 或蓝牙未完成 或蓝牙断开
                    if (waitDialog != null) {
                        waitDialog.cancel();
                        waitDialog = null;
                    }
                    PopupHelper.dismissAll();
                    if (!isConnectBefore && connectStatue) {// 连接完成
                        findViewById(R.id.layoutRoot).post(new LeposDeviceConnectingTask(this));
                    } else {
                        findViewById(R.id.layoutRoot).post(new LeposDeviceNotConnectedTask(this));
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
        // Handlers are cleared first, so reader events stop reaching this screen while the request
        // is in flight.
        AppStateHelper.setHandler(null);
        AppStateHelper.setResultHandler(null);
        AppStateHelper.setErrorHandler(null);
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
        PopupHelper.dismissAll();
        // the serial the reader reported (LeposDevicePlugHandler) is the device id the bind sends
        String token = this.myApplication.getUserInfo().getDeviceId();
        // The progress dialog cannot be cancelled by the user.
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
        // Popups are dismissed before the result is shown.
        PopupHelper.dismissAll();
        if (apiResult.getCode() == 0) {// 成功
            // On code 0 the model must be a MachBindResultBean, or the cast throws.
            MachBindResultBean machBindInfo = (MachBindResultBean) apiResult.getModel();
            titleText.setText("绑定成功");
            messageText.setText("您的机具SN是" + machBindInfo.getUuid());
            messageLayout.setVisibility(View.VISIBLE);
        } else {// 失败
            titleText.setText("绑定失败");
            // Message and tip are joined with no separator.
            messageText.setText(apiResult.getErrorMessage() + apiResult.getErrorTip());
            messageLayout.setVisibility(View.VISIBLE);
        }
    }

}
