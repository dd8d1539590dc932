/*
 * Takes the SMS code that completes a bank-card binding and submits it. onPayPrepared reads
 * verifyId and phoneNo from the Intent and builds a 60-second countdown, then onPayCancelled binds
 * views and prints the masked phone number, and onPayFailed attaches listeners. Each onStart
 * clears the code and restarts the countdown, which keeps the send link disabled until
 * resetSendButton turns it back on. Resend and submit both use verifyId and report to their own
 * callbacks.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.pay.PayBaseActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.QpayApi;
import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.editText.CustomEditText;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

/**
 * 输入短信验证码的界面
 */
public class BindCardCheckVerifyCodeActivity extends PayBaseActivity{
    //验证码输入框
    private CustomEditText codeEditText;
    //发送验证码按钮
    CustomTextView sendCodeView;
    //提交按钮
    private Button confirmButton;
    //状态提示文字
    private CustomTextView statusText;
    /**
     * 清空验证码按钮
     */
    private Button clearButton;

    /**
     * Built in onPayPrepared with 60 * 1000 ms total and 1000 ms ticks, giving 60 one-second ticks.
     */
    private TimeoutCountDownTimer countDownTimer;

    /**
     * From the Intent; used both to resend the code and to verify it.
     */
    private String verifyId;
    /**
     * Used only in the status text, where it is masked.
     */
    private String phoneNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bcm_check_verifycode);
        // The order matters: onPayCancelled formats phoneNo, which onPayPrepared must have read
        // first.
        this.onPayPrepared();
        this.onPayCancelled();
        this.onPayFailed();
    }

    @Override
    protected void onPayPrepared() {
        super.onPayPrepared();

        this.verifyId = getIntent().getStringExtra("key_check_code_verify_id");
        this.phoneNo = getIntent().getStringExtra("key_check_code_phone_no");

        //设置倒计时
        this.countDownTimer = new TimeoutCountDownTimer(60 * 1000, 1000,
                new CountdownTickListener(this));
    }

    @Override
    protected void onPayCancelled() {
        super.onPayCancelled();

        codeEditText = (CustomEditText) findViewById(R.id.et_verify__code);
        sendCodeView = (CustomTextView) findViewById(R.id.tv_snd_verifycd);
        statusText = (CustomTextView) findViewById(R.id.tv_status_text);
        clearButton = (Button) findViewById(R.id.bt_verifycd_clr);
        confirmButton = (Button) findViewById(R.id.bt_todo_confirm);

        // Shows the phone number through maskPhoneNumber, not in full.
        statusText.setText(String.format("绑定银行卡需要短信确认，验证码已发送至手机：%s，请按提示操作。",
                PosCommonUtils.maskPhoneNumber(phoneNo)));
    }

    @Override
    protected void onPayFailed() {
        super.onPayFailed();

        this.commonActionBar = (CommonActionBar) findViewById(R.id.actionbar);
        // The action bar's back handling goes to ActionBarBackListener, which holds this activity.
        this.commonActionBar.setOnActionBarClickListener(
                new ActionBarBackListener(this));

        //检查验证码
        final VerifyCodeTextWatcher textWatcher = new VerifyCodeTextWatcher(this);
        final VerifyCodeFocusListener focusListener = new VerifyCodeFocusListener(this);
        // Registered here rather than in onPayCancelled; both run after onPayCancelled has bound codeEditText
        // and the buttons.
        codeEditText.addTextChangedListener(textWatcher);
        codeEditText.setOnFocusChangeListener(focusListener);

        // All three buttons route to onClick, which switches on the view id.
        sendCodeView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Refreshes the clear button, then enables confirm only when the trimmed code is non-empty;
     * for example, input of "  " leaves it disabled.
     */
    final void initPollTimer() {
        //检测清除按钮
        queryPayStatus();

        //检测提交按钮
        if (TextUtils.isEmpty(codeEditText.getText().toString().trim())) {
            setConfirmEnabled(false);
        } else {
            setConfirmEnabled(true);
        }
    }

    /**
     * The clear button shows only when the field is both non-blank and focused. INVISIBLE keeps
     * its layout space, so the row does not shift.
     */
    final void queryPayStatus() {
        //检测是否显示清除按钮
        if(!TextUtils.isEmpty(codeEditText.getText().toString().trim())
                && codeEditText.isFocused()){
            clearButton.setVisibility(View.VISIBLE);
        } else { clearButton.setVisibility(View.INVISIBLE); }
    }

    /**
     * 设置提交按钮的使用性
     * @param enabled 是否可用
     */
    private void setConfirmEnabled(boolean enabled){
        confirmButton.setEnabled(enabled);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so any typed code is wiped
        // and the countdown restarts.
        this.resetView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 重置view的状态
     */
    private void resetView() {
        this.commonActionBar.setTitle("验证手机");
        this.confirmButton.setText("完成绑定");
        this.codeEditText.setText("");
        startCountDown();
    }

    @Override
    public void handleCommand(ApiResult apiResult) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_snd_verifycd:
                sendVerifyCode();
                break;
            case R.id.bt_todo_confirm:
                submitVerifyCode();
                break;
            case R.id.bt_verifycd_clr:
                codeEditText.setText("");
                break;
        }
    }

    /**
     * 启动倒计时
     */
    final void startCountDown() {
        // The send link stays disabled while the timer runs; resetSendButton is what re-enables
        // it.
        this.countDownTimer.reset(true);
        this.sendCodeView.setEnabled(false);
    }

    /**
     * 重新允许发送验证码
     * @param isBtnContent 为true时显示"重发验证码"，否则显示"获取验证码"
     */
    void resetSendButton(boolean isBtnContent)
    {
        // Cancels the timer before re-enabling the link, so the running countdown stops.
        this.countDownTimer.cancel();
        this.sendCodeView.setEnabled(true);

        if (isBtnContent) this.sendCodeView.setText("重发验证码");
        else this.sendCodeView.setText("获取验证码");
    }

    /**
     * 向服务器请求 发送 验证码
     */
    private void sendVerifyCode() {
        PosCommonUtils.showNonCancelableProgress(_this, "", "正在发送验证码，请稍后");
        // The resend uses the same flag "0" as the first send, keyed by verifyId.
        QpayApi.sendQpayVerifyCode(device, payType.getValue(), "0", verifyId, new ResendCodeCallback(this));
    }

    /**
     * 提交短信验证码
     */
    private void submitVerifyCode() {
        // Trimmed, so leading or trailing spaces never reach the server; there is no length check
        // here.
        final String verifyCode = codeEditText.getText().toString().trim();

        PosCommonUtils.showNonCancelableProgress(_this, "", "正在校验，请稍后");
        // Verification is keyed by payType's value and verifyId; BindCardCallback handles the
        // result.
        QpayApi.verifyBindQpayCode(device, payType.getValue(), verifyId, verifyCode, new BindCardCallback(this));
    }
}
