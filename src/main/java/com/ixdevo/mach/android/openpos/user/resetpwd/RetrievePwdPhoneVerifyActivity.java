/*
 * First step of password recovery: the user enters a phone number and requests a verification
 * code. requestVerifyCode is sent only for an 11-character number. A successful reply starts a
 * 60-second countdown, during which the send label is disabled and CountdownListener shows the
 * seconds left. Next does not contact the server; it passes the trimmed phone number and code to
 * RetrievePwdResetPwdActivity, which submits them. Errors appear in an inline status bar, and
 * onStart clears both fields and resets the send label each time the screen becomes visible.
 */
package com.ixdevo.mach.android.openpos.user.resetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;

/**
 * 验证手机号码 页
 */
public class RetrievePwdPhoneVerifyActivity extends MyActivity {
    private EditText phoneEdit, verifyCodeEdit;
    /**
     * Package-private so CountdownListener can write the remaining seconds into it.
     */
    TextView sendCodeView;
    private Button phoneClearButton, verifyClearButton, nextButton;
    /**
     * Created once in onCreate. It is restarted on each successful code request and cancelled when
     * it finishes or when the screen starts again.
     */
    private TimeoutCountDownTimer countdownTimer;
    private TextWatcher textWatcher;
    private View.OnFocusChangeListener focusListener;

    private TextView statusText;//错误状态提示栏

    private RelativeLayout statusLayout;//当错误状态出现时的 提示底
    private ImageView statusIcon;//当错误状态出现时的 提示图标

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_retrievepwd_phone_verify);

        // initCountdown needs no views, but bindViews must run before setListeners, which
        // dereferences the fields it binds.
        this.initCountdown();
        this.bindViews();
        this.setListeners();
    }

    private void initCountdown() {
        // Asks for the soft keyboard to be shown whenever this window takes focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // 60000 ms total with a 1000 ms interval gives a one-minute countdown that updates once
        // per second.
        this.countdownTimer = new TimeoutCountDownTimer(60000L, 1000L, new CountdownListener(this));
    }

    private void bindViews() {
        this.phoneEdit = (EditText) this.findViewById(R.id.et_phone_number);
        this.phoneClearButton = (Button) this.findViewById(R.id.bt_phone_no_clr);
        this.verifyCodeEdit = (EditText) this.findViewById(R.id.et_verify_code);
        this.verifyClearButton = (Button) this.findViewById(R.id.bt_verifycd_clr);
        this.sendCodeView = (TextView) this.findViewById(R.id.tv_snd_verifycd);
        this.nextButton = (Button) this.findViewById(R.id.bt_do_next_step);

        this.statusText = (TextView) this.findViewById(R.id.tv_status);
        this.statusLayout = (RelativeLayout) this.findViewById(R.id.rl_status);
        this.statusIcon = (ImageView) this.findViewById(R.id.iv_status_icon);
    }

    private void setListeners() {
        this.findViewById(R.id.rl_topleft_back).setOnClickListener(new PhoneVerifyBackListener(this));

        this.textWatcher = new PhoneVerifyTextWatcher(this);
        this.focusListener = new PhoneVerifyFocusListener(this);
        this.phoneEdit.addTextChangedListener(this.textWatcher);
        this.verifyCodeEdit.addTextChangedListener(this.textWatcher);
        this.phoneEdit.setOnFocusChangeListener(this.focusListener);
        this.verifyCodeEdit.setOnFocusChangeListener(this.focusListener);

        this.phoneClearButton.setOnClickListener(this);
        this.verifyClearButton.setOnClickListener(this);
        this.sendCodeView.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
    }

    /**
     * With show false the whole bar is set to GONE, freeing its space. Otherwise status picks the
     * success or the error icon, and a null message is shown as empty text.
     */
    private void showStatus(boolean show, boolean status, String message) {
        if (show) {
            this.statusLayout.setVisibility(View.VISIBLE);
            if (status) {
                this.statusIcon.setBackgroundResource(R.drawable.check_succeed_icon);
                this.statusText.setText(message == null ? "" : message);
            } else {
                this.statusIcon.setBackgroundResource(R.drawable.check_error_icon);
                this.statusText.setText(message == null ? "" : message);
            }
        } else {
            this.statusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A clear button is visible only for a focused field with non-blank trimmed text; INVISIBLE
     * keeps its layout space when hidden.
     */
    final void updateClearButtons() {
        if (!TextUtils.isEmpty(this.phoneEdit.getText().toString().trim()) && this.phoneEdit.isFocused()) {
            this.phoneClearButton.setVisibility(View.VISIBLE);
        } else {
            this.phoneClearButton.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(this.verifyCodeEdit.getText().toString().trim()) && this.verifyCodeEdit.isFocused()) {
            this.verifyClearButton.setVisibility(View.VISIBLE);
        } else {
            this.verifyClearButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Next needs both fields non-blank after trimming. Length and format are not checked here, so
     * a phone of "123" with a code of "1" still enables it.
     */
    final void updateNextState() {
        this.updateClearButtons();
        if (!TextUtils.isEmpty(this.phoneEdit.getText().toString().trim()) && !TextUtils.isEmpty(this.verifyCodeEdit.getText().toString().trim())) {
            this.setNextEnabled(true);
        } else {
            this.setNextEnabled(false);
        }
    }

    private void setNextEnabled(boolean enabled) {
        this.nextButton.setEnabled(enabled);
    }

    private void startCountdown() {
        this.countdownTimer.reset(true);
        // Disabling the label blocks another code request until onCountdownFinished enables it
        // again.
        this.sendCodeView.setEnabled(false);
    }

    /**
     * The flag chooses only the label text: true, from the timer finishing, offers a resend;
     * false, from onStart, shows the initial get-code text. Cancelling stops a countdown that may
     * still be running when the screen restarts.
     */
    final void onCountdownFinished(boolean enabled) {
        this.countdownTimer.cancel();
        this.sendCodeView.setEnabled(true);
        if (enabled) {
            this.sendCodeView.setText("重发验证码");
        } else {
            this.sendCodeView.setText("获取验证码");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onStart has cleared the fields, so focus lands on an empty phone field.
        this.focusPhoneField();
    }

    private void focusPhoneField() {
        this.phoneEdit.requestFocus();
        // Places the cursor after the last character; with the field just emptied, that is
        // position 0.
        this.phoneEdit.setSelection(this.phoneEdit.getText().toString().length());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing happens on every start, so coming back from the reset step shows empty fields.
        // The call with false cancels any running countdown and re-enables the label.
        this.resetInputs();
        this.onCountdownFinished(false);
    }

    private void resetInputs() {
        this.showStatus(false, false, "");
        this.phoneEdit.setText("");
        this.verifyCodeEdit.setText("");
    }

    @Override
    public void handleCommand(ApiResult result) {
        // Only the code-request reply is handled. There is no super call, so this class ignores
        // results with other tags.
        if (result.matchesTag("requestVerifyCode")) {
            if (result.getCode() == 0) {
                this.startCountdown();
            } else {
                // Server errors go to the inline status bar. The countdown is not started, so the
                // send label stays enabled for another try.
                this.showStatus(true, false, result.getDisplayError());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_verifycd_clr:
                this.verifyCodeEdit.setText("");
                break;

            case R.id.tv_snd_verifycd:
                this.requestVerifyCode();
                break;

            case R.id.bt_do_next_step:
                this.goToResetPassword();
                break;

            case R.id.bt_phone_no_clr:
                this.phoneEdit.setText("");
                break;
        }
    }

    /**
     * Passes the trimmed phone number as both USERNAME and PHONE_NO, together with the trimmed
     * code. The code first reaches the server in the next screen's retrievePassword request.
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing reset-screen instance in the task and clears any
     * activities above it.
     */
    private void goToResetPassword() {
        Intent intent = new Intent();
        intent.setClass(this, RetrievePwdResetPwdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("USERNAME", this.phoneEdit.getText().toString().trim());
        intent.putExtra("PHONE_NO", this.phoneEdit.getText().toString().trim());
        intent.putExtra("VERIFYCD", this.verifyCodeEdit.getText().toString().trim());
        this.startActivity(intent);
        // Replaces the default activity transition with fades.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void requestVerifyCode() {
        String username = this.phoneEdit.getText().toString().trim();
        // Only the exact length of 11 is checked, not whether the characters are digits. A
        // 10-character entry shows the phone-number rule message instead of sending.
        if (!TextUtils.isEmpty(username) && username.length() == 11) {
            this.sendVerifyCode(username, username);
        } else {
            this.showStatus(true, false, this.getString(R.string.rule_phoneNo));
        }
    }

    private void sendVerifyCode(String username, String phoneNo) {
        PosCommonUtils.showCancelableProgress(this, this.getString(R.string.deal_with_title), this.getString(R.string.deal_with_content));
        // The phone number is sent as both the username and the phone argument, followed by the
        // fixed value "1".
        CommunicationThread thread = new CommunicationThread(this.device, this.commHandler, "requestVerifyCode", username, phoneNo, "1");
        thread.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PosCommonUtils.showExitConfirmDialog(this, this, this.device, this.deviceIndex);
    }
}
