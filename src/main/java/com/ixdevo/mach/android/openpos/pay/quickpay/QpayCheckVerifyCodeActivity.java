/*
 * Collects the SMS code for a pending payment and submits it, sending quick and large quick
 * payments through QpayApi and credit account and VIP payments to the service at
 * Device.SHUABAO_WEB_ROOT. onCreate runs three steps in order: read verifyId, orderId and phoneNo
 * from the intent and build a 60-second countdown; bind views and the status hint; attach
 * listeners to the views found in the step before. Each onStart restarts the countdown with
 * sending disabled. Requests run asynchronously with callbacks bound to this activity.
 * handleOrderStatus turns an order status response into success, failure or another status poll.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.qpaybean.RespQpayOrderStatusBean;
import com.ixdevo.mach.android.openpos.pay.PayBaseActivity;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.network.QpayApi;
import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.editText.CustomEditText;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

public class QpayCheckVerifyCodeActivity extends PayBaseActivity {
    private CustomEditText codeEdit;
    CustomTextView sendCodeView;
    Button confirmButton;
    private TimeoutCountDownTimer countdownTimer;
    private Button clearButton;
    private CustomTextView statusView;
    private String verifyId;
    private String orderId;
    private String phoneNo;

    boolean codeSent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcm_check_verifycode);
        onPayPrepared();
        onPayCancelled();
        onPayFailed();
    }

    @Override
    protected void onPayPrepared() {
        super.onPayPrepared();
        verifyId = getIntent().getStringExtra("key_check_code_verify_id");
        orderId = getIntent().getStringExtra("key_check_code_order_id");
        phoneNo = getIntent().getStringExtra("key_check_code_phone_no");
        // 60000 ms total with 1000 ms ticks, so 60 ticks. It is built here so that
        // showChannelSwitchDialog and resetSendButton, which run later, find it non-null.
        countdownTimer = new TimeoutCountDownTimer(60000L, 1000L, new CountdownListener(this));
    }

    @Override
    protected void onPayCancelled() {
        super.onPayCancelled();

        codeEdit = (CustomEditText) findViewById(R.id.et_verify__code);
        sendCodeView = (CustomTextView) findViewById(R.id.tv_snd_verifycd);
        statusView = (CustomTextView) findViewById(R.id.tv_status_text);
        clearButton = (Button) findViewById(R.id.bt_verifycd_clr);
        confirmButton = (Button) findViewById(R.id.bt_todo_confirm);
        // The hint shows a masked phone number; pay types outside the four listed leave the status
        // view's layout text.
        if (payType == PaySubType.QUICK_PAYMENT || payType == PaySubType.LARGE_QUICK_PAYMENT) {
            statusView.setText(String.format("快捷支付需要短信确认，验证码已发送至手机：%s，请按提示操作。", PosCommonUtils.maskPhoneNumber(phoneNo)));
        } else if (payType == PaySubType.CREDIT_CHG_ACC_PAY || payType == PaySubType.BUY_VIP_PAY) {
            statusView.setText(String.format(getString(R.string.credit_check_hint), PosCommonUtils.maskPhoneNumber(phoneNo)));
        }
    }

    @Override
    protected void onPayFailed() {
        super.onPayFailed();
        commonActionBar = (CommonActionBar) findViewById(R.id.actionbar);
        commonActionBar.setOnActionBarClickListener(new ActionBarCloseListener(this));
        // codeEdit, sendCodeView, clearButton and confirmButton are assigned in onPayCancelled, so
        // that step must run first or these calls throw NullPointerException.
        VerifyCodeTextWatcher vcodeWatcher = new VerifyCodeTextWatcher(this);
        VerifyCodeFocusListener vcodeFocusListener = new VerifyCodeFocusListener(this);

        codeEdit.addTextChangedListener(vcodeWatcher);
        codeEdit.setOnFocusChangeListener(vcodeFocusListener);

        sendCodeView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Refreshes the clear button, then enables confirm only for a non-blank code: "   " trims to
     * empty and disables it, while " 1234 " enables it.
     */
    final void initPollTimer() {
        queryPayStatus();
        if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
            setConfirmEnabled(false);
        } else {
            setConfirmEnabled(true);
        }
    }

    final void queryPayStatus() {
        // The clear button shows only while the field holds non-blank text and has focus;
        // INVISIBLE rather than GONE keeps its space in the layout.
        if (!(TextUtils.isEmpty(codeEdit.getText().toString().trim())) && codeEdit.isFocused()) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background, so the countdown restarts
        // each time.
        resubmitQpay();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void resubmitQpay() {
        commonActionBar.setTitle("输入支付验证码");
        confirmButton.setText("立即支付");
        showChannelSwitchDialog();
    }

    @Override
    public void handleCommand(ApiResult result) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_verifycd_clr: {
                codeEdit.setText("");
            }
            break;
            case R.id.tv_snd_verifycd: {
                sendVerifyCode();
            }
            break;
            case R.id.bt_todo_confirm: {
                onConfirmClick();
            }
            break;
        }
    }

    final void showChannelSwitchDialog() {
        // Calls countdownTimer.reset(true) and disables sending until resetSendButton enables it
        // again.
        countdownTimer.reset(true);
        sendCodeView.setEnabled(false);
    }

    /**
     * Cancels the countdown and enables sending again; resent picks the resend label over the
     * initial one.
     */
    void resetSendButton(boolean resent) {
        countdownTimer.cancel();
        sendCodeView.setEnabled(true);
        if (resent) {
            sendCodeView.setText("重发验证码");
        } else {
            sendCodeView.setText("获取验证码");
        }
    }

    private void sendVerifyCode() {
        PosCommonUtils.showNonCancelableProgress(_this, "", "正在发送验证码，请稍后");
        // Quick and large quick payments use QpayApi; credit account and VIP payments use the
        // Device.SHUABAO_WEB_ROOT service.
        if (payType == PaySubType.QUICK_PAYMENT || payType == PaySubType.LARGE_QUICK_PAYMENT) {
            sendQuickPayCode();
        } else if (payType == PaySubType.CREDIT_CHG_ACC_PAY || payType == PaySubType.BUY_VIP_PAY) {
            sendShuabaoCode();
        }
    }

    private void sendQuickPayCode() {
        QpayApi.sendQpayVerifyCode(device, payType.getValue(), "1", verifyId, new SendCodeResultCallback(this));
    }

    private void sendShuabaoCode() {
        String merchantId = myApplication.getUserInfo().getMerchantId();
        // The local orderId shadows the field and holds verifyId, which is what the request sends.
        String orderId = this.verifyId;
        ApiClient.createApiService(Device.SHUABAO_WEB_ROOT).resendVerifyCode(merchantId, "1", orderId).enqueue(new SendCodeResponseCallback(this));
    }

    private void doQuickPay(String verifyCode) {
        QpayApi.verifyOrderQpayCode(device, payType.getValue(), verifyId, verifyCode, new OrderStatusCallback(this));
    }

    private void doShuabaoPay(String verifyCode) {
        // Confirm is disabled before this request, keeping a second tap from resubmitting while it
        // is pending; doQuickPay does not do this.
        confirmButton.setEnabled(false);
        String merchantId = myApplication.getUserInfo().getMerchantId();
        String orderId = this.verifyId;
        ApiClient.createApiService(Device.SHUABAO_WEB_ROOT).verifyFastpayCode(merchantId, "1", orderId, verifyCode, payType.getValue()).enqueue(new QpayVerifyCodeCallback(this));
    }

    private void onConfirmClick() {
        // Trimmed, so surrounding spaces never reach either pay request.
        String verifyCode = codeEdit.getText().toString().trim();
        PosCommonUtils.showNonCancelableProgress(_this, "", "正在支付，请稍后");
        if (payType == PaySubType.QUICK_PAYMENT || payType == PaySubType.LARGE_QUICK_PAYMENT) {
            doQuickPay(verifyCode);
        } else if (payType == PaySubType.CREDIT_CHG_ACC_PAY || payType == PaySubType.BUY_VIP_PAY) {
            doShuabaoPay(verifyCode);
        }
    }

    void handleOrderStatus(RespQpayOrderStatusBean respBean) {
        // A null response does nothing.
        if (respBean != null) {
            if (respBean.isSucceed()) {
                // State codes are compared as strings: "3" goes to onQpayPaySuccess and "4" to
                // onQpayPayFailure; any other value, such as "2", takes the default branch with
                // "0" and "1".
                switch (respBean.getState()) {
                    case "3":
                        onQpayPaySuccess(respBean);
                        break;
                    case "4":
                        onQpayPayFailure(respBean);
                        break;
                    case "0":
                    case "1":
                    default:
                        // order still pending: keep polling its status
                        pollTimer.startDefault();
                        break;
                }
            } else {
                // A rejected response shows the server's message and enables sending again with
                // the resend label.
                PromptUtil.showPlainToast(_this, respBean.getError_msg());
                resetSendButton(true);
            }
        }
    }
}
