/*
 * Final registration step: the user types a password twice, and a matching password that passes
 * the rule is hashed and sent to the registration endpoint together with the mobile number and
 * account. onCreate first reads the extras passed from earlier steps, then looks up the views,
 * then wires the listeners. The wiring must come after the lookup because it uses those views. A
 * licence query started at creation sets the application's loan flag, and that flag selects the
 * password rule and hint. After a successful registration, SetPasswordCallback starts a login, and
 * onLoginSucceeded opens the success page.
 */
package com.ixdevo.mach.android.openpos.user.register;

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

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.ResponseCheckLicenseBean;
import com.ixdevo.mach.android.openpos.user.login.BaseLoginActivity;
import com.ixdevo.mach.android.openpos.user.login.UserLoginActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.HashUtils;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.StringValidator;
import com.ixdevo.mach.android.util.network.ApiClient;

/**
 * 注册>>设置密码页面
 */
public class RegisterSetPassWordActivity extends BaseLoginActivity {


    private EditText passwordEdit;
    private EditText confirmEdit;
    private Button submitButton;
    private Button clearPasswordButton;
    private Button clearConfirmButton;
    private TextView statusText;
    private RelativeLayout statusLayout;
    private ImageView statusIcon;
    private TextWatcher textWatcher;
    private View.OnFocusChangeListener focusListener;
    private String mobileNo;
    private String verifyCode2;
    /**
     * Taken from KEY_SET_PWD_FROM and defaults to 0 when the extra is absent.
     */
    private int fromType = 0;
    private String realName;
    private String address;
    private String province;
    private String provinceNo;
    private String city;
    private String cityNo;
    private String areaNo;
    private String areaName;
    /**
     * Package-visible so that SetPasswordCallback can copy it into userName before logging in.
     */
    String account;
    /**
     * Hash of password2. Only this value goes into the registration request.
     */
    private String encryptedPassword;
    /**
     * Trimmed plain password from the last submit. It is package-visible so that
     * SetPasswordCallback can use it as the login password.
     */
    String password2;
    private String passwordMode;//密码设置方式，默认为normal


    /**
     * Runs three setup steps in order: read the intent data, look up the views, then attach the
     * listeners to those views.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_register_reset_pwd);

        loadSavedCredentials();

        // Must run before clearSavedPassword, which calls methods on the views stored here.
        showUnregisteredAccountDialog();

        clearSavedPassword();
    }


    /**
     * Keeps the soft keyboard visible, starts the licence query, and reads all registration data
     * from the launching intent. Every string extra read here that is null or empty is replaced
     * with "", so the request parameters and later code get empty strings instead of null.
     */
    private void loadSavedCredentials() {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Runs asynchronously. Its result reaches handleCommand under the tag
        // "queryCheckingLicence", where it sets the loan flag that submit reads.
        new CommunicationThread(device, commHandler, "queryCheckingLicence", "").start();

        Intent intent = getIntent();
        // With no intent there is no registration data to use, so the page closes.
        if (null == intent) {
            finish();
            return;
        }
        fromType = intent.getIntExtra("KEY_SET_PWD_FROM", 0);
        passwordMode = "normal";

        this.account = intent.getStringExtra("KEY_ACCOUNT");
        realName = intent.getStringExtra("KEY_REAL_NAME");
        this.mobileNo = intent.getStringExtra("KEY_MOBILE_NO");
        verifyCode2 = intent.getStringExtra("KEY_VERIFY_CODE");

        province = intent.getStringExtra("KEY_PROVINCE");
        provinceNo = intent.getStringExtra("KEY_PROVINCE_NO");
        city = intent.getStringExtra("KEY_CITY");
        cityNo = intent.getStringExtra("KEY_CITY_NO");
        areaName = intent.getStringExtra("KEY_AREA_NAME");
        areaNo = intent.getStringExtra("KEY_AREA_NO");

        address = intent.getStringExtra("KEY_ADDRESS");

        realName = TextUtils.isEmpty(realName) ? "" : realName;
        this.mobileNo = TextUtils.isEmpty(mobileNo) ? "" : mobileNo;
        verifyCode2 = TextUtils.isEmpty(verifyCode2) ? "" : verifyCode2;
        province = TextUtils.isEmpty(province) ? "" : province;
        provinceNo = TextUtils.isEmpty(provinceNo) ? "" : provinceNo;
        city = TextUtils.isEmpty(city) ? "" : city;
        cityNo = TextUtils.isEmpty(cityNo) ? "" : cityNo;
        areaName = TextUtils.isEmpty(areaName) ? "" : areaName;
        areaNo = TextUtils.isEmpty(areaNo) ? "" : areaNo;
        address = TextUtils.isEmpty(address) ? "" : address;

        account = TextUtils.isEmpty(account) ? "" : account;
    }

    /**
     * Only looks up the password fields, the clear and submit buttons and the status area, and
     * stores them in fields. Every other method here uses them without a null check.
     */
    private void showUnregisteredAccountDialog() {

        passwordEdit = (EditText) findViewById(R.id.et_set_password);//密码
        confirmEdit = (EditText) findViewById(R.id.et_confirm_pswd);//确认密码

        submitButton = (Button) findViewById(R.id.bt_todo_complet);//完成按钮
        clearPasswordButton = (Button) findViewById(R.id.bt_set_password_clr);//密码清除按钮
        clearConfirmButton = (Button) findViewById(R.id.bt_confirm_pswd_clr);

        statusText = (TextView) findViewById(R.id.tv_status);//状态提示语
        statusLayout = (RelativeLayout) findViewById(R.id.rl_status);//状态提示区域
        statusIcon = (ImageView) findViewById(R.id.iv_status_icon);//状态提示图标

    }

    /**
     * Attaches the handlers. The top-left back area only finishes the page. One shared text
     * watcher and one shared focus listener serve both password fields, and this activity's
     * onClick handles both clear buttons and submit.
     */
    private void clearSavedPassword() {
        findViewById(R.id.rl_topleft_back).setOnClickListener(new SetPasswordBackListener(this));

        textWatcher = new SetPasswordTextWatcher(this);
        focusListener = new SetPasswordFocusListener(this);

        passwordEdit.addTextChangedListener(textWatcher);
        confirmEdit.addTextChangedListener(textWatcher);

        passwordEdit.setOnFocusChangeListener(focusListener);
        confirmEdit.setOnFocusChangeListener(focusListener);

        clearPasswordButton.setOnClickListener(this);
        clearConfirmButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * Shows each clear button only while its field has focus and holds non-blank text after
     * trimming. Otherwise the button is set INVISIBLE, which keeps its space in the layout. Called
     * from the focus listener and from initPushService.
     */
    final void startBackgroundTasks() {
        if (!TextUtils.isEmpty(passwordEdit.getText().toString().trim()) && passwordEdit.isFocused()) {
            clearPasswordButton.setVisibility(View.VISIBLE);
        } else {
            clearPasswordButton.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(confirmEdit.getText().toString().trim()) && confirmEdit.isFocused()) {
            clearConfirmButton.setVisibility(View.VISIBLE);
        } else {
            clearConfirmButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on every text change. It refreshes the clear buttons, then enables submit when at least
     * one field has any text, spaces included. For example, password "a" with an empty
     * confirmation enables submit, and submit then reports the mismatch.
     */
    final void initPushService() {
        startBackgroundTasks();
        if (TextUtils.isEmpty(passwordEdit.getText().toString()) && TextUtils.isEmpty(confirmEdit.getText().toString())) {
            setSubmitEnabled(false);
        } else {
            setSubmitEnabled(true);
        }
    }

    private void setSubmitEnabled(boolean isenable) {
        submitButton.setEnabled(isenable);
    }

    /**
     * Package-visible so the callbacks can report through it. A null message is shown as empty.
     * Only the error branch dismisses the progress dialog, so every failure reported here also
     * ends the spinner.
     */
    final void showStatus(boolean isShow, boolean isSucceed, String errMsg) {
        if (isShow) {
            statusLayout.setVisibility(View.VISIBLE);
            if (isSucceed) {
                statusIcon.setBackgroundResource(R.drawable.check_succeed_icon);
                statusText.setText(errMsg == null ? "" : errMsg);
            } else {
                statusIcon.setBackgroundResource(R.drawable.check_error_icon);
                statusText.setText(errMsg == null ? "" : errMsg);
                PosCommonUtils.dismissProgressDialog();
            }
        } else {
            statusLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        loadQpayConfig();

    }

    /**
     * Focuses the password field and puts the cursor after any text it already holds.
     */
    private void loadQpayConfig() {
        passwordEdit.requestFocus();
        passwordEdit.setSelection(passwordEdit.getText().toString().length());

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs before onResume each time the page becomes visible, so any text typed before
        // leaving the page is cleared on return.
        resetInputs();
    }

    /**
     * 将输入框等内容置为初始状态
     */
    private void resetInputs() {
        showStatus(false, false, "");
        // Setting the text fires the text watcher. Once both fields are empty, the watcher
        // disables submit.
        passwordEdit.setText("");
        confirmEdit.setText("");
    }

    /**
     * Matches by view id. Ids other than the two clear buttons and submit are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm_pswd_clr:
                confirmEdit.setText("");
                break;
            case R.id.bt_set_password_clr:
                passwordEdit.setText("");
                break;
            case R.id.bt_todo_complet:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 校验两次输入的密码，并提交设置密码请求
     */
    private void submit() {
        // Both values are trimmed, so leading and trailing spaces are neither compared nor sent.
        password2 = this.passwordEdit.getText().toString().trim();

        String password3 = this.confirmEdit.getText().toString().trim();

        // Checked before the rule, so "abc123" against "abc124" shows the mismatch message, not a
        // rule message.
        if (!password2.equals(password3)) {
            showStatus(true, false, getString(R.string.rule_password_confirm_diff));
            return;
        }


        // Uses whatever value the application holds at this moment, which handleCommand sets when
        // the licence reply arrives.
        boolean bIsCheckingLicence = myApplication.isLoanFlag();
        if(!StringValidator.isValidPassword(password2, bIsCheckingLicence)) {
            // The message matches the rule that failed: the 8–32 text when the flag is set, and
            // the general rule text otherwise.
            if(bIsCheckingLicence)
            {
                showStatus(true, false, getString(R.string.rule_password_8_32));
            }else{
                showStatus(true, false, getString(R.string.rule_password));
            }
            return;
        }

        encryptedPassword = HashUtils.hash(password2);

        PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
        // Sends the mobile number, the hashed password and the account. SetPasswordCallback
        // handles the reply and, on success, logs in with the plain password.
        ApiClient.createApiService(Device.SHUABAO_WEB_ROOT).registerShuaBao(this.mobileNo, encryptedPassword, this.account)
                .enqueue(new SetPasswordCallback(this, false));
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing login screen in the task,
     * and then this page finishes with a slide animation.
     */
    private void goToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, UserLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);//屏幕跳转动画
        finish();
    }

    /**
     * The hardware back key goes to the login screen, unlike the top-left back area, which only
     * finishes the page.
     */
    @Override
    public void onBackPressed() {
        goToLogin();
    }

    /**
     * Base-class hook for a successful login. It ends the progress dialog, opens the success page,
     * and uploads channel data for the logged-in user's id.
     */
    @Override
    protected void onLoginSucceeded() {
        PosCommonUtils.dismissProgressDialog();
        startActivity(RegisterSucPageActivity.class);

        uploadApkChannelData(myApplication.getUserInfo().getUserId());
    }

    /**
     * Base-class error hook. A non-empty message is shown as an error; a null or empty one hides
     * the status row instead of showing a blank error.
     */
    @Override
    protected void showErrorMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            showStatus(true, false, message);
        } else {
            showStatus(false, false, "");
        }
    }

    /**
     * Runs the base handling for every result, then handles only the licence reply. If the code is
     * 0 and the reply has data, a checking_licence of "1" in any letter case sets the flag and any
     * other value clears it. The hint and the stored flag are then updated to match. A non-zero
     * code or missing data leaves both unchanged.
     */
    @Override
    public void handleCommand(ApiResult result) {
        super.handleCommand(result);

        if (result.matchesTag("queryCheckingLicence")) {
            if (result.getCode() == 0) {
                ResponseCheckLicenseBean vo = (ResponseCheckLicenseBean) result.getModel();
                if(null != vo && null != vo.getD()) {
                    AppLog.logDebug(logTag, "license " + vo.getD().toString());
                    boolean bIsCheckingLicence = false;
                    if("1".equalsIgnoreCase(vo.getD().getChecking_licence())) {
                        bIsCheckingLicence = true;
                        AppLog.logDebug(logTag, "step 1");
                    }else{
                        bIsCheckingLicence = false;
                        AppLog.logDebug(logTag, "step 2");
                    }

                    if(bIsCheckingLicence)
                    {
                        passwordEdit.setHint(getString(R.string.rule_password_8_32));
                    }else{
                        passwordEdit.setHint(getString(R.string.rule_password));
                    }

                    myApplication.setLoanFlag(bIsCheckingLicence);
                }
            } else {
                AppLog.logDebug(logTag, "status error");
            }
        }
    }
}
