/*
 * Final step of password recovery. It takes the username, phone number and code passed by the
 * verify step, and lets the user enter and confirm a new password. The password is checked against
 * the rule chosen by the application's flag, and only its hash is sent with retrievePassword. On
 * success it sets the base class's userName and password fields and calls startLogin. When the
 * base class reports success through onLoginSucceeded, this screen finishes and opens
 * IncomeInputActivity. Errors from validation, from the server and from the base class's
 * showErrorMessage all appear in the inline status bar.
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

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.user.login.BaseLoginActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.StringValidator;

/**
 * 重置密码（完成）
 */
public class RetrievePwdResetPwdActivity extends BaseLoginActivity {
    /**
     * Filled from intent extras in onCreate. getStringExtra returns null for a missing extra, so
     * the empty initial values can become null.
     */
    private String username = "", phoneNo = "", verifyCode3 = "";
    private EditText passwordEdit, confirmEdit;
    private Button submitButton, passwordClearButton, confirmClearButton;

    private TextView statusText;//错误状态提示栏

    private RelativeLayout statusLayout;//当错误状态出现时的 提示底
    private ImageView statusIcon;//当错误状态出现时的 提示图标

    private TextWatcher textWatcher;
    private View.OnFocusChangeListener focusListener;
    /**
     * Trimmed text of the password field at the last submit, kept so the login started after a
     * successful reset can use it.
     */
    private String newPassword = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_reset_pwd);

        // Extras are read first, then views are bound; listeners are wired last because they
        // dereference the bound views.
        this.loadSavedCredentials();
        this.showUnregisteredAccountDialog();
        this.clearSavedPassword();
    }

    private void loadSavedCredentials() {
        // Asks for the soft keyboard to be shown whenever this window takes focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        Intent intent = this.getIntent();
        this.username = intent.getStringExtra("USERNAME");
        this.phoneNo = intent.getStringExtra("PHONE_NO");
        this.verifyCode3 = intent.getStringExtra("VERIFYCD");
    }

    private void showUnregisteredAccountDialog() {
        this.passwordEdit = (EditText) this.findViewById(R.id.et_set_password);
        this.confirmEdit = (EditText) this.findViewById(R.id.et_confirm_pswd);

        this.passwordClearButton = (Button) this.findViewById(R.id.bt_set_password_clr);
        this.confirmClearButton = (Button) this.findViewById(R.id.bt_confirm_pswd_clr);
        this.submitButton = (Button) this.findViewById(R.id.bt_todo_complet);

        this.statusText = (TextView) this.findViewById(R.id.tv_status);
        this.statusLayout = (RelativeLayout) this.findViewById(R.id.rl_status);
        this.statusIcon = (ImageView) this.findViewById(R.id.iv_status_icon);
    }

    private void clearSavedPassword() {
        this.findViewById(R.id.rl_topleft_back).setOnClickListener(new ResetPwdBackListener(this));

        // One watcher and one focus listener are shared by both fields, because each callback
        // re-evaluates both fields.
        this.textWatcher = new ResetPwdTextWatcher(this);
        this.focusListener = new ResetPwdFocusListener(this);
        this.passwordEdit.addTextChangedListener(this.textWatcher);
        this.confirmEdit.addTextChangedListener(this.textWatcher);
        this.passwordEdit.setOnFocusChangeListener(this.focusListener);
        this.confirmEdit.setOnFocusChangeListener(this.focusListener);

        this.passwordClearButton.setOnClickListener(this);
        this.confirmClearButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
    }

    /**
     * A clear button is visible only for a focused field with non-blank trimmed text; INVISIBLE
     * keeps its layout space when hidden.
     */
    final void startBackgroundTasks() {
        if (!TextUtils.isEmpty(this.passwordEdit.getText().toString().trim()) && this.passwordEdit.isFocused()) {
            this.passwordClearButton.setVisibility(View.VISIBLE);
        } else {
            this.passwordClearButton.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(this.confirmEdit.getText().toString().trim()) && this.confirmEdit.isFocused()) {
            this.confirmClearButton.setVisibility(View.VISIBLE);
        } else {
            this.confirmClearButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Refreshes the clear buttons, then enables Submit only when both fields are non-blank.
     * Matching and rule checks wait until submitReset.
     */
    final void initPushService() {
        this.startBackgroundTasks();
        if (TextUtils.isEmpty(this.passwordEdit.getText().toString().trim()) || TextUtils.isEmpty(this.confirmEdit.getText().toString().trim())) {
            this.setSubmitEnabled(false);
        } else {
            this.setSubmitEnabled(true);
        }
    }

    private void setSubmitEnabled(boolean enabled) {
        this.submitButton.setEnabled(enabled);
    }

    /**
     * With show false the bar is set to GONE. Otherwise status picks the success or the error
     * icon, and a null message is shown as empty text.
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

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onStart has cleared the fields, so focus and the cursor go to an empty
        // password field.
        this.loadQpayConfig();
    }

    private void loadQpayConfig() {
        this.passwordEdit.requestFocus();
        this.passwordEdit.setSelection(this.passwordEdit.getText().toString().length());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears both fields and hides the status bar every time the screen starts, so a password
        // typed before leaving is not shown on return.
        this.resetInputs();
    }

    private void resetInputs() {
        this.showStatus(false, false, "");
        this.passwordEdit.setText("");
        this.confirmEdit.setText("");
    }

    @Override
    protected void onLoginSucceeded() {
        // Finishing removes this screen from the back stack, so going back from
        // IncomeInputActivity does not return to the reset form.
        this.finish();
        this.startActivity(IncomeInputActivity.class);
    }

    @Override
    protected void showErrorMessage(String message) {
        // The base handling runs first; a null or empty message hides the status bar instead of
        // showing a blank error.
        super.showErrorMessage(message);
        if (!TextUtils.isEmpty(message)) {
            this.showStatus(true, false, message);
        } else {
            this.showStatus(false, false, "");
        }
    }

    @Override
    public void handleCommand(ApiResult result) {
        // The base class receives each result first; this override only adds the retrievePassword
        // case.
        super.handleCommand(result);

        if (result.matchesTag("retrievePassword")) {
            if (result.getCode() == 0) {
                PromptUtil.showGreenToast(_this, "修改成功");
                // The account name from the verify step and the trimmed new password go into the
                // base-class fields, then startLogin is called.
                this.userName = this.username;
                this.password = this.newPassword;
                this.startLogin(true, false);
            } else {
                // A server error from the reset is shown inline, and the user stays on this screen
                // to retry.
                this.showStatus(true, false, result.getDisplayError());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm_pswd_clr:
                this.confirmEdit.setText("");
                break;

            case R.id.bt_set_password_clr:
                this.passwordEdit.setText("");
                break;

            case R.id.bt_todo_complet:
                this.submitReset();
                break;
        }
    }

    /**
     * Checks run in this order: match first, then the rule. So "abc" against "abd" reports the
     * mismatch even if both would also break the rule. Only after both pass is the password hashed
     * and sent.
     */
    private void submitReset() {
        this.newPassword = this.passwordEdit.getText().toString().trim();
        String password2 = this.confirmEdit.getText().toString().trim();
        if (!this.newPassword.equals(password2)) {
            this.showStatus(true, false, this.getString(R.string.rule_password_confirm_diff));
        } else {
            // The same application flag that ModifyPassWordActivity writes from its license reply
            // decides strict or normal validation here.
            boolean licenseChecking = myApplication.isLoanFlag();
            if (!StringValidator.isValidPassword(newPassword, licenseChecking)) {
                if (licenseChecking) {
                    showStatus(true, false, getString(R.string.rule_password_8_32));
                } else {
                    showStatus(true, false, getString(R.string.rule_password));
                }
            } else {
                String _newPassword = HashUtils.hash(this.newPassword);
                // When arriving from RetrievePwdPhoneVerifyActivity, username and phoneNo hold the
                // same phone value.
                this.resetPassword(this.username, this.phoneNo, this.verifyCode3, _newPassword);
            }
        }
    }

    private void resetPassword(String username, String phoneNo, String verifyCode, String password) {
        PosCommonUtils.showNonCancelableProgress(this, this.getString(R.string.deal_with_title), this.getString(R.string.deal_with_content));
        // The tag retrievePassword ties the reply to handleCommand; the password argument is
        // already the hash.
        CommunicationThread thread = new CommunicationThread(this.device, this.commHandler, "retrievePassword", username, phoneNo, verifyCode, password);
        thread.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PosCommonUtils.showExitConfirmDialog(this, this, this.device, this.deviceIndex);
    }
}
