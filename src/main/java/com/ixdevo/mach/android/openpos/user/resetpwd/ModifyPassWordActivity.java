/*
 * Lets a logged-in user change the password through old, new and confirm fields. onCreate first
 * starts a queryCheckingLicence request. Its reply, handled in handleCommand, picks the strict or
 * normal password rule, stores that choice on the application and updates the field hints. One
 * shared text watcher and one shared focus listener call back into this activity to refresh the
 * clear buttons and the Next button. Submitting checks the fields locally, then sends the hashed
 * old and new passwords with changePassword. On success a dialog hands over to
 * PasswordSaveHandler, which reads the newPassword field set here.
 */
package com.ixdevo.mach.android.openpos.user.resetpwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.ResponseCheckLicenseBean;
import com.ixdevo.mach.android.openpos.user.login.BaseLoginActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.StringValidator;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class ModifyPassWordActivity extends BaseLoginActivity {
    private TextWatcher textWatcher;
    private View.OnFocusChangeListener focusListener;
    private EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    private Button oldClearButton, newClearButton, confirmClearButton, nextButton;
    /**
     * Package-private so PasswordSaveHandler can read it. It is assigned only after every local
     * check passes, just before the change request starts, and it holds the trimmed new password.
     */
    String newPassword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modify_password);
        // Starts the license query before the views are bound. Its reply is matched by tag in
        // handleCommand, which later sets the hints on the new and confirm fields.
        loadSavedCredentials();
        showUnregisteredAccountDialog();
        // Must follow the view lookup above, because it attaches listeners to those fields and
        // buttons, and they would still be null otherwise.
        clearSavedPassword();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so input from an earlier visit is gone each time the screen becomes
        // visible again.
        loadQpayConfig();
    }

    private void loadSavedCredentials() {
        // Sends the queryCheckingLicence command with an empty argument. The reply is recognised
        // by the same tag in handleCommand.
        new CommunicationThread(this.device, this.commHandler, "queryCheckingLicence", "").start();
    }

    private void showUnregisteredAccountDialog() {
        // Only looks up views. These references must exist before listeners are wired in
        // clearSavedPassword or hints are set in updateHints.
        this.oldPasswordEdit = (EditText) this.findViewById(R.id.et_old_password);
        this.newPasswordEdit = (EditText) this.findViewById(R.id.et_new_password);
        this.confirmPasswordEdit = (EditText) this.findViewById(R.id.et_confirm_pswd);

        this.oldClearButton = (Button) this.findViewById(R.id.bt_old_password_clr);
        this.newClearButton = (Button) this.findViewById(R.id.bt_new_password_clr);
        this.confirmClearButton = (Button) this.findViewById(R.id.bt_confirm_pswd_clr);
        this.nextButton = (Button) this.findViewById(R.id.bt_do_next_step);
    }

    private void clearSavedPassword() {
        // 返回
        ((CommonActionBar) findViewById(R.id.actionbar)).setOnActionBarClickListener(new ActionBarBackListener(this));

        // One watcher and one focus listener are shared by all three fields, because each callback
        // re-evaluates every field rather than only the one that changed.
        this.textWatcher = new ModifyPwdTextWatcher(this);
        this.focusListener = new ModifyPwdFocusListener(this);
        this.oldPasswordEdit.addTextChangedListener(this.textWatcher);
        this.newPasswordEdit.addTextChangedListener(this.textWatcher);
        this.confirmPasswordEdit.addTextChangedListener(this.textWatcher);
        this.oldPasswordEdit.setOnFocusChangeListener(this.focusListener);
        this.newPasswordEdit.setOnFocusChangeListener(this.focusListener);
        this.confirmPasswordEdit.setOnFocusChangeListener(this.focusListener);

        // The activity itself receives clicks for the three clear buttons and Next; onClick
        // dispatches them by view id.
        this.oldClearButton.setOnClickListener(this);
        this.newClearButton.setOnClickListener(this);
        this.confirmClearButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
    }

    /**
     * A field's clear button is shown only when that field holds non-blank text and has focus.
     * Otherwise INVISIBLE hides it but keeps its layout space, so the row does not shift. This
     * runs on each focus change, and on each text change through initPushService.
     */
    final void startBackgroundTasks() {
        if (!TextUtils.isEmpty(this.oldPasswordEdit.getText().toString().trim()) && this.oldPasswordEdit.isFocused()) {
            this.oldClearButton.setVisibility(View.VISIBLE);
        } else {
            this.oldClearButton.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(this.newPasswordEdit.getText().toString().trim()) && this.newPasswordEdit.isFocused()) {
            this.newClearButton.setVisibility(View.VISIBLE);
        } else {
            this.newClearButton.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(this.confirmPasswordEdit.getText().toString().trim()) && this.confirmPasswordEdit.isFocused()) {
            this.confirmClearButton.setVisibility(View.VISIBLE);
        } else {
            this.confirmClearButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Refreshes the clear buttons first, then enables Next only when all three fields are
     * non-blank after trimming. For example, new "  " with the other two filled keeps Next
     * disabled, because the trimmed new value is empty.
     */
    final void initPushService() {
        this.startBackgroundTasks();
        if (TextUtils.isEmpty(this.oldPasswordEdit.getText().toString().trim()) || TextUtils.isEmpty(this.newPasswordEdit.getText().toString().trim())
                || TextUtils.isEmpty(this.confirmPasswordEdit.getText().toString().trim())) {
            this.setNextEnabled(false);
        } else {
            this.setNextEnabled(true);
        }
    }

    private void setNextEnabled(boolean enabled) {
        this.nextButton.setEnabled(enabled);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Empties the three inputs. Each setText fires the shared watcher, so as a side effect Next is
     * disabled and the clear buttons are hidden.
     */
    private void loadQpayConfig() {
        this.oldPasswordEdit.setText("");
        this.newPasswordEdit.setText("");
        this.confirmPasswordEdit.setText("");
    }

    @Override
    public void handleCommand(ApiResult result) {
        // The base class handles every result first; this override only adds handling for two
        // tags.
        super.handleCommand(result);
        if (result.matchesTag("changePassword")) {
            if (result.codeEquals(0)) {
                // On code 0 the success dialog is given PasswordSaveHandler, which performs the
                // local save and the navigation away from this screen.
                PosCommonUtils.showTitledDialogWithHandler(this, "修改密码成功", new PasswordSaveHandler(this));
            } else {
                PosCommonUtils.showResponseErrorDialog(this, result);
            }
        } else if (result.matchesTag("queryCheckingLicence")) {
            // A non-zero code, a null model or a null payload leaves both the hints and the
            // application flag untouched. The flag value held earlier then keeps deciding
            // validation.
            if (result.getCode() == 0) {
                ResponseCheckLicenseBean licenseBean = (ResponseCheckLicenseBean) result.getModel();
                if (licenseBean != null && licenseBean.getD() != null) {

                    boolean isChecking;
                    // Only "1", in any case, selects the strict rule; any other value, including
                    // null, means the normal rule. Calling equalsIgnoreCase on the literal means a
                    // null field cannot throw here.
                    isChecking = "1".equalsIgnoreCase(licenseBean.getD().getChecking_licence());

                    updateHints(isChecking);

                    // Stored on the application; submitNewPassword reads it back later through
                    // isLoanFlag.
                    myApplication.setLoanFlag(isChecking);
                }
            }
        }
    }

    /**
     * Only the new and confirm fields get rule hints. The old password is never checked against
     * the rule, so its hint is left as the layout defines it.
     */
    private void updateHints(boolean strict) {
        if (strict) {
            newPasswordEdit.setHint(getString(R.string.rule_password_8_32));
            confirmPasswordEdit.setHint(getString(R.string.rule_password_8_32));
        } else {
            newPasswordEdit.setHint(getString(R.string.rule_password));
            confirmPasswordEdit.setHint(getString(R.string.rule_password));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_old_password_clr:
                this.oldPasswordEdit.setText("");
                break;

            case R.id.bt_new_password_clr:
                this.newPasswordEdit.setText("");
                break;

            case R.id.bt_confirm_pswd_clr:
                this.confirmPasswordEdit.setText("");
                break;

            case R.id.bt_do_next_step:
                this.submitNewPassword();
                break;
        }
    }

    /**
     * Checks run in this order: each field is non-empty, with focus moved to the first empty one;
     * the new password meets the current rule; new equals confirm. Only when all pass is anything
     * hashed and sent.
     */
    private void submitNewPassword() {
        String oldPassWord = ModifyPassWordActivity.this.oldPasswordEdit.getText().toString().trim();
        String newPassWord = ModifyPassWordActivity.this.newPasswordEdit.getText().toString().trim();
        String confirmPassWord = ModifyPassWordActivity.this.confirmPasswordEdit.getText().toString().trim();
        // 验证旧密码
        if (TextUtils.isEmpty(oldPassWord)) {
            PosCommonUtils.showTitledDialog(this, "密码不能为空");
            this.oldPasswordEdit.requestFocus();
        }
        // 验证新密码 非空
        else if (TextUtils.isEmpty(newPassWord)) {
            PosCommonUtils.showTitledDialog(this, "密码不能为空");
            this.newPasswordEdit.requestFocus();
        }
        // 验证确认新密码
        else if (TextUtils.isEmpty(confirmPassWord)) {
            PosCommonUtils.showTitledDialog(this, "确认密码不能为空");
            this.confirmPasswordEdit.requestFocus();
        }
        // 验证 密码格式
        else {

            // Reads the flag written when the license reply arrives. If that reply has not come
            // yet, whatever value the application already holds decides the rule.
            boolean licenseChecking = myApplication.isLoanFlag();

            if (!StringValidator.isValidPassword(newPassWord, licenseChecking)) {
                if (licenseChecking) {
                    PosCommonUtils.showTitledDialog(context, getString(R.string.rule_password_8_32));
                } else {
                    PosCommonUtils.showTitledDialog(context, getString(R.string.rule_password));
                }
                this.newPasswordEdit.requestFocus();
            }
            // 新密码 验证
            else if (!newPassWord.equals(confirmPassWord)) {
                PosCommonUtils.showTitledDialog(this, "您两次输入的新密码不一致");
                this.newPasswordEdit.requestFocus();
            } else {
                // Both passwords are sent only as hashes; the trimmed new value is kept in
                // newPassword for the success handler.
                String oldPwdMD5 = HashUtils.hash(oldPassWord);
                String newPwdMD5 = HashUtils.hash(newPassWord);
                PosCommonUtils.showNonCancelableProgress(this, ModifyPassWordActivity.this.getString(R.string.deal_with_title), ModifyPassWordActivity.this
                        .getString(R.string.deal_with_content));
                // Assigned before the thread starts, so it is already set whenever the
                // changePassword reply reaches handleCommand.
                newPassword = newPassWord;
                // The tag changePassword is what handleCommand matches to show either the success
                // dialog or the error dialog.
                CommunicationThread thread = new CommunicationThread(this.device, this.commHandler, "changePassword", oldPwdMD5, newPwdMD5);
                thread.start();
            }
        }
    }
}
