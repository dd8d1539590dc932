/*
 * Lets a new user enter a phone number, request a verification code and confirm it before going on
 * to password setup. initData marks the user as logged out and builds the countdown, which
 * findViews needs because resetInputs cancels it. Sending a code and pressing next each validate
 * the inputs, show a progress dialog and queue a web API call through ApiClient. The replies go to
 * same-package callbacks that receive this activity, and its package-visible members are the ones
 * those classes can reach. An optional username row, hidden at start, replaces the phone number as
 * the account when it is shown.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.EntranceGuard;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.StringValidator;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;
import com.ixdevo.mach.android.widget.editText.CustomEditText;

public class RegisterPhoneVerifyActivity extends MyActivity {

	private EditText phoneEditText;

	private Button phoneClearButton;

	private EditText verifyCodeEditText;
	private Button verifyCodeClearButton;
	TextView sendCodeText;

	private Button nextButton;
	private TextView agreementText;

	private TimeoutCountDownTimer countDownTimer;

	private TextWatcher inputTextWatcher;
	private View.OnFocusChangeListener focusListener;

	private TextView statusText;

	private RelativeLayout statusLayout;
	private ImageView statusIcon;

	/**
	 * phoneNo and account hold the values last validated by onNextClicked.
	 */
	String phoneNo;
	private String verifyCode;

	LinearLayout usernameLayout;
	private Button usernameClearButton;
	private CustomEditText usernameEditText;
	String account;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_register_phone_verify);

		initData();

		findViews();

		bindListeners();
	}

	private void initData() {
		EntranceGuard.getInstance().setUserLogin(false);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// Runs 60 000 ms in total with a tick every 1 000 ms, which is sixty ticks.
		countDownTimer = new TimeoutCountDownTimer(60 * 1000L, 1 * 1000L,
				new PhoneVerifyCountdownListener(this));
	}

	private void findViews() {
		phoneEditText = (EditText) findViewById(R.id.et_phone_number);
		phoneClearButton = (Button) findViewById(R.id.bt_phone_no_clr);

		verifyCodeEditText = (EditText) findViewById(R.id.et_verify_code);
		verifyCodeClearButton = (Button) findViewById(R.id.bt_verifycd_clr);
		sendCodeText = (TextView) findViewById(R.id.tv_snd_verifycd);

		nextButton = (Button) findViewById(R.id.bt_do_next_step);
		agreementText = (TextView) findViewById(R.id.tv_merchant_agrement);
		usernameClearButton = (Button) findViewById(R.id.bt_username_no_clr);
		statusText = (TextView) findViewById(R.id.tv_status);
		statusLayout = (RelativeLayout) findViewById(R.id.rl_status);
		statusIcon = (ImageView) findViewById(R.id.iv_status_icon);

		usernameLayout = (LinearLayout) findViewById(R.id.layout_username);
		usernameLayout.setVisibility(View.GONE);
		usernameEditText = (CustomEditText) findViewById(R.id.et_username);

		setNextButtonEnabled(false);

		// Runs before bindListeners, so clearing the fields here fires no watcher or focus
		// listener; it calls showStatus and resetSendCodeButton, so countDownTimer must already
		// exist.
		resetInputs();
	}

	/**
	 * Always dismisses the progress dialog first, so one call both ends the wait and reports the
	 * outcome; an error also re-enables the send-code text so the user can request a code again.
	 */
	final void showStatus(boolean show, boolean isSuccess, String statusStr) {
		PosCommonUtils.dismissProgressDialog();
		if (show) {
			statusLayout.setVisibility(View.VISIBLE);
			if (isSuccess) {
				statusIcon
						.setBackgroundResource(R.drawable.check_succeed_icon);
				statusText.setText(statusStr == null ? "" : statusStr);
			} else {
				statusIcon.setBackgroundResource(R.drawable.check_error_icon);
				statusText.setText(statusStr == null ? "" : statusStr);
				sendCodeText.setEnabled(true);
			}
		} else {
			statusLayout.setVisibility(View.GONE);
		}
	}

	private void bindListeners() {
		findViewById(R.id.rl_topleft_back).setOnClickListener(
				new PhoneVerifyBackListener(this));

		inputTextWatcher = new PhoneVerifyTextWatcher(this);

		focusListener = new PhoneVerifyFocusListener(this);

		// Both fields share the same watcher instance and the same focus listener instance.
		phoneEditText.addTextChangedListener(inputTextWatcher);
		verifyCodeEditText.addTextChangedListener(inputTextWatcher);

		phoneEditText.setOnFocusChangeListener(focusListener);
		verifyCodeEditText.setOnFocusChangeListener(focusListener);

		phoneClearButton.setOnClickListener(this);
		verifyCodeClearButton.setOnClickListener(this);
		sendCodeText.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		usernameClearButton.setOnClickListener(this);
		agreementText.setOnClickListener(this);
	}

	/**
	 * Each clear button shows only while its own field is focused and non-blank, so moving focus
	 * from the phone field to the code field hides the phone button.
	 */
	final void updateClearButtons() {
		String phoneNum = phoneEditText.getText().toString().trim();
		String verifyCode = verifyCodeEditText.getText().toString().trim();
		if (!TextUtils.isEmpty(phoneNum) && phoneEditText.isFocused()) {
			phoneClearButton.setVisibility(View.VISIBLE);
		} else {
			phoneClearButton.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(verifyCode) && verifyCodeEditText.isFocused()) {
			verifyCodeClearButton.setVisibility(View.VISIBLE);
		} else {
			verifyCodeClearButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Next is enabled once both trimmed fields are non-empty; length and format are checked only
	 * when it is pressed.
	 */
	final void updateNextButton() {
		updateClearButtons();
		String phoneNum = phoneEditText.getText().toString().trim();
		String verifyCode = verifyCodeEditText.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(verifyCode)) {
			setNextButtonEnabled(false);
		} else {
			setNextButtonEnabled(true);
		}
	}

	final void setNextButtonEnabled(boolean isEnabled) {
		nextButton.setEnabled(isEnabled);
	}

	private void resetInputs() {
		showStatus(false, false, "");

		phoneEditText.setText("");
		verifyCodeEditText.setText("");

		resetSendCodeButton(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void requestPhoneFocus() {
		phoneEditText.requestFocus();
		phoneEditText.setSelection(phoneEditText.getText().toString().length());
	}

	@Override
	public void onResume() {
		super.onResume();
		requestPhoneFocus();
	}

	/**
	 * Restarts the countdown and disables the send-code text; resetSendCodeButton and error
	 * banners enable it again.
	 */
	final void startCountDown() {
		countDownTimer.reset(true);
		sendCodeText.setEnabled(false);
	}

	/**
	 * Cancels the countdown and re-enables the text; true selects the resend wording, false the
	 * first-time wording.
	 */
	final void resetSendCodeButton(boolean isReset) {
		countDownTimer.cancel();
		sendCodeText.setEnabled(true);
		if (isReset) {
			sendCodeText.setText("重发验证码");
		} else {
			sendCodeText.setText("获取验证码");
		}
	}

	/**
	 * Left empty because this screen's requests use ApiClient callbacks, not tagged
	 * CommunicationThread results.
	 */
	@Override
	public void handleCommand(ApiResult apiResult) {

	}

	/**
	 * The parameters shadow the fields of the same names; only the account and mobile number are
	 * passed on.
	 */
	final void goToSetPassword(String account, String mobileNo) {
		Intent intent = new Intent();
		intent.setClass(this, RegisterSetPassWordActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent.putExtra("KEY_SET_PWD_FROM", 0);
		intent.putExtra("KEY_ACCOUNT", account);
		intent.putExtra("KEY_MOBILE_NO", mobileNo);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_merchant_agrement:
			openAgreement();
			break;
		case R.id.bt_verifycd_clr:
			verifyCodeEditText.setText("");
			break;
		case R.id.tv_snd_verifycd:
			sendVerifyCode();
			break;
		case R.id.bt_do_next_step:
			onNextClicked();
			break;
		case R.id.bt_phone_no_clr:
			phoneEditText.setText("");
			break;
		case R.id.bt_username_no_clr:
			usernameEditText.setText("");
			break;
		}
	}

	/**
	 * The web view takes its URL and title from static fields, so both are set before it starts.
	 */
	private void openAgreement() {
		MachInfoWebViewActivity.url = MachInfoWebViewActivity.LESHUA_OFFLINE_AGREMENT;
		MachInfoWebViewActivity.titleName = "商户协议";
		startActivity(MachInfoWebViewActivity.class);
	}

	/**
	 * The phone number must be exactly 11 characters after trimming, so a 10-digit entry is
	 * rejected; the account rule and a non-empty code follow, and only then is checkValiCode
	 * queued.
	 */
	private void onNextClicked() {
		phoneNo = phoneEditText.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNo) || phoneNo.length() != 11) {
			showStatus(true, false, getString(R.string.rule_phoneNo));
			return;
		}
		// The phone number is the default account; a visible username row overrides it and must
		// pass isValidPasswordCombo.
		account = phoneNo;
		// 账户
		if (usernameLayout.getVisibility() == View.VISIBLE) {
			account = trim(usernameEditText);
			if (!StringValidator.isValidPasswordCombo(account)) {
				showStatus(true, false, getString(R.string.input_account3));
				return;
			}
		}
		verifyCode = verifyCodeEditText.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			showStatus(true, false, getString(R.string.rule_verifycode_empty));
			return;
		}
		PosCommonUtils.showCancelableProgress(this,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		ApiClient.createApiService(Device.SHUABAO_WEB_ROOT).checkValiCode(phoneNo, verifyCode)
				.enqueue(new VerifyCodeCallback(this));

	}

	/**
	 * Uses isValidPhone rather than onNextClicked's length check; checkMobileExists gets the phone
	 * number and the username, which is the phone number itself when the row is hidden.
	 */
	private void sendVerifyCode() {
		String accountstr = phoneEditText.getText().toString().trim();
		if (!StringValidator.isValidPhone(accountstr)) {
			showStatus(true, false, getString(R.string.rule_phoneNo));
		} else {
			String username = accountstr;
			if (usernameLayout.getVisibility() == View.VISIBLE) {
				username = trim(usernameEditText);
				if (!StringValidator.isValidPasswordCombo(username)) {
					showStatus(true, false,
							getString(R.string.input_account3));
					return;
				}
			}

			// Disabled before the request, so repeated taps send nothing more while it is pending.
			sendCodeText.setEnabled(false);
			PosCommonUtils.showCancelableProgress(this,
					getString(R.string.deal_with_title),
					getString(R.string.deal_with_content));

			ApiClient.createApiService(Device.SHUABAO_WEB_ROOT)
					.checkMobileExists(accountstr, username)
					.enqueue(new SendCodeCallback(RegisterPhoneVerifyActivity.this,
							accountstr));
		}
	}

}
