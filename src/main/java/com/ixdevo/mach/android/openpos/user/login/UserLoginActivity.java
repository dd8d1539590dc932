/*
 * Password login screen built on BaseLoginActivity, which loads the saved name and password in its
 * onCreate before this class fills the input fields. The username and password watchers and the
 * focus listener drive the enabled state of the clear and login buttons. Tapping login copies the
 * trimmed fields into userName and password and calls startLogin(true, true). The base class
 * reports errors through the overridden showErrorMessage, shown in a status bar; on success this
 * screen finishes and IncomeInputActivity opens. Non-official channel builds jump to registration
 * at startup until a successful registration has been recorded.
 */
package com.ixdevo.mach.android.openpos.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.EntranceGuard;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.channel.ChannelUtils;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.user.GetBackAccountActivity;
import com.ixdevo.mach.android.openpos.user.register.RegisterPhoneVerifyActivity;
import com.ixdevo.mach.android.openpos.user.resetpwd.RetrievePwdPhoneVerifyActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AnalysisLogger;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;

public class UserLoginActivity extends com.ixdevo.mach.android.openpos.user.login.BaseLoginActivity {

    private Button clearUsernameButton, clearPasswordButton, loginButton, togglePasswordButton;

    private EditText userNameInput, passwordInput;

    private RelativeLayout statusLayout;
    private ImageView statusIcon;
    private TextView statusText;
    private TextView registerTextView, retrievePasswordTextView, switchVerifyLoginView , getBackAccountView;

    private TextWatcher usernameWatcher;
    private TextWatcher passwordWatcher;
    private View.OnFocusChangeListener focusListener;

    /**
     * True for non-official channels; it is also passed on when the register link is tapped.
     */
    private boolean needRegister = false;
    private boolean registerSucceeded = false;

    /**
     * Matched in onActivityResult to pick up the account chosen in GetBackAccountActivity.
     */
    private final int requestCodeGetBack = 101;

    /**
     * super.onCreate must run first, because initViews copies the userName and password it loads.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.layout_userlogin_for_password);
        deactivateEntranceGuard();
        initViews();
        initListeners();
        checkRegisterFlow();
    }

    private void prepareResume() {
    }


    private void deactivateEntranceGuard() {
        EntranceGuard.getInstance().setUserLogin(false);
    }

    private void initViews(){
        userNameInput = (EditText) findViewById(R.id.et_username);
        passwordInput = (EditText) findViewById(R.id.et_password);
        clearUsernameButton = (Button) findViewById(R.id.bt_username_clear);
        clearPasswordButton = (Button) findViewById(R.id.bt_password_clear);
        loginButton = (Button) findViewById(R.id.bt_todo_userlogin);
        togglePasswordButton = (Button) findViewById(R.id.bt_pwd_open_close);

        registerTextView = (TextView)findViewById(R.id.tv_enter_register);
        retrievePasswordTextView = (TextView)findViewById(R.id.tv_retrieve_pswrd);
        switchVerifyLoginView = (TextView)findViewById(R.id.tv_switch_vrlogin);
        getBackAccountView=(TextView)this.findViewById(R.id.tv_get_back_account);

        statusText = (TextView)findViewById(R.id.tv_status);
        statusLayout = (RelativeLayout)findViewById(R.id.rl_status);

        statusIcon = (ImageView)findViewById(R.id.iv_status_icon);
        // The status bar starts hidden (GONE) until an error is shown.
        showStatus(false, false, "");

        // Filled before initListeners adds the watchers, so these setText calls do not fire them.
        userNameInput.setText(userName);
        passwordInput.setText(password);

    }

    private void initListeners() {
        // Each listener gets this activity; updateClearButtons and updateLoginButton are
        // package-private, which keeps them reachable from these classes in the same package.
        usernameWatcher = new com.ixdevo.mach.android.openpos.user.login.UserLoginResetWatcher(this);
        passwordWatcher = new com.ixdevo.mach.android.openpos.user.login.UserLoginResetWatcherAlt(this);
        focusListener = new com.ixdevo.mach.android.openpos.user.login.UserLoginFocusListener(this);

        clearUsernameButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        togglePasswordButton.setOnClickListener(this);
        registerTextView.setOnClickListener(this);
        retrievePasswordTextView.setOnClickListener(this);
        switchVerifyLoginView.setOnClickListener(this);
        getBackAccountView.setOnClickListener(this);

        userNameInput.addTextChangedListener(usernameWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);

        userNameInput.setOnFocusChangeListener(focusListener);
        passwordInput.setOnFocusChangeListener(focusListener);
    }


    /**
     * A clear button is shown only for a field that has focus and contains non-blank text;
     * whitespace-only text hides it. INVISIBLE keeps its layout space.
     */
    final void updateClearButtons(){
        if (!TextUtils.isEmpty(userNameInput.getText().toString().trim()) && userNameInput.isFocused()){
            clearUsernameButton.setVisibility(View.VISIBLE);
        }else {
            clearUsernameButton.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(passwordInput.getText().toString().trim()) && passwordInput.isFocused()){
            clearPasswordButton.setVisibility(View.VISIBLE);
        }else {
            clearPasswordButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Login is enabled only when both trimmed fields are non-empty, for example user "shop01" with
     * password "  " leaves it disabled.
     */
    final void updateLoginButton(){
        updateClearButtons();
        if (!TextUtils.isEmpty(userNameInput.getText().toString().trim()) && !TextUtils.isEmpty(passwordInput.getText().toString().trim())){
            setLoginEnabled(true);
        }else {
            setLoginEnabled(false);
        }
    }


    private void setLoginEnabled(boolean enabled){
        loginButton.setEnabled(enabled);
    }

    /**
     * Hiding uses GONE, so the bar takes no space, and a null message is shown as "".
     */
    private void showStatus(boolean isShow, boolean isOk, String statusInfo){
        if (isShow){
            statusLayout.setVisibility(View.VISIBLE);

            if (isOk){
                statusIcon.setBackgroundResource(R.drawable.check_succeed_icon);
                statusText.setText(statusInfo == null? "":statusInfo);
            }else{
                statusIcon.setBackgroundResource(R.drawable.check_error_icon);
                statusText.setText(statusInfo == null? "":statusInfo);
            }
        }else {
            statusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadOnStart();
    }


    /**
     * prepareResume runs before the base class activates the card reader.
     */
    public void onResume() {
        prepareResume();
        super.onResume();
    }

    private void loadOnStart() {
    }

    public void handleCommand(ApiResult command) {
        super.handleCommand(command);
    }

    /**
     * Starts false, matching the masked input type.
     */
    private boolean passwordVisible = false;
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_enter_register:
                startRegister(needRegister);
                break;
            case R.id.bt_username_clear:
                // Clearing the user name also clears the password, since a saved password belongs
                // to the previous name.
                userNameInput.setText("");
                passwordInput.setText("");
                break;
            case R.id.bt_pwd_open_close:
                passwordVisible = !passwordVisible;
                if (passwordVisible){
                    togglePasswordButton.setBackgroundResource(R.drawable.eye_open);
                    // TYPE_CLASS_TEXT alone shows the password as plain text; adding
                    // TYPE_TEXT_VARIATION_PASSWORD masks it again.
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
                }else {
                    togglePasswordButton.setBackgroundResource(R.drawable.eye_close);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.bt_password_clear:
                passwordInput.setText("");
                break;
            case R.id.tv_retrieve_pswrd:
                startActivity(RetrievePwdPhoneVerifyActivity.class);
                break;
            case R.id.bt_todo_userlogin:
                // Trimmed values replace those loaded from preferences, so leading or trailing
                // spaces in a password are never sent or saved.
                userName = userNameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();

                // Password mode with a blocking progress dialog; the result comes back through
                // handleCommand.
                startLogin(true, true);
                AnalysisLogger.checkInput(this, "old_user_login");
                break;
            case R.id.tv_switch_vrlogin:
                startActivity(UserLoginForVerifyCodeActivity.class);
                break;
            case R.id.tv_get_back_account:
                Intent intent = new Intent(this, GetBackAccountActivity.class);
                startActivityForResult(intent, requestCodeGetBack);
                break;
            default:
                break;
        }
    }

    /**
     * Closes this screen before opening the income screen, so back does not return to the login
     * form.
     */
    @Override
    protected void onLoginSucceeded() {
        finish();
        startActivity(IncomeInputActivity.class);
    }

    @Override
    protected void onLoginReset() {

    }

    /**
     * The base class passes "" when it shows a dialog instead, which hides the status bar here.
     */
    @Override
    protected void showErrorMessage(String errorStr) {
        super.showErrorMessage(errorStr);
        if (!TextUtils.isEmpty(errorStr)){
            showStatus(true, false, errorStr);
        }else{
            showStatus(false, false, "");
        }
    }

    /**
     * Back opens an exit confirmation. The method returns true for every key, so no key event
     * reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PosCommonUtils.showExitConfirmDialog(this, this, device, deviceIndex);

        }
        return true;
    }


    /** 注册相关 */
    private void checkRegisterFlow(){
        // Official-channel builds never auto-start registration. Other builds open it from
        // onCreate until "key_for_register_succeed" is true.
        if (!ChannelUtils.isOfficialChannel(_this)){
            needRegister = true;
        }else {
            needRegister = false;
        }

        registerSucceeded = settingsForNormal.getBoolean("key_for_register_succeed",false);

        if (needRegister && !registerSucceeded){
            startRegister(this.needRegister);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing registration screen, and the channel flag travels
     * as an extra.
     */
    private void startRegister(boolean isForOtherChannelApk){
        Intent intent = new Intent();
        intent.setClass(this, RegisterPhoneVerifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_for_other_channel_apk",isForOtherChannelApk);
        startActivity(intent);
        this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }
    /** 注册相关 */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 101 that carries data fills the username field; any
        // other result leaves the field unchanged.
        if (requestCode == requestCodeGetBack && resultCode
                == RESULT_OK) {
            if(data!=null){
                String account=data.getStringExtra("account");
                AppLog.logInfo(logTag,"account ="+account);
                userNameInput.setText(account);
            }

        }

    }
}
