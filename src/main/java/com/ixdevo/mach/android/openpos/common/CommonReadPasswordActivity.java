/*
 * Collects a six-digit PIN on an on-screen keypad, echoing each digit as one of six dots, and
 * stores it with its encrypted form on the shared card info before returning RESULT_OK. Key taps
 * flow from onClick into onKeyPressed, which edits pwdBuffer and shows or hides the dot at the
 * position just added or removed. submitPassword accepts either six digits or an empty entry.
 * handleCommand routes two balance-query replies to one handler that opens the balance screen on
 * success or shows the error.
 */
package com.ixdevo.mach.android.openpos.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.remain.RemainResultActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.keyboard.KeyboardCodes;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;

public class CommonReadPasswordActivity extends MyActivity {
	private final int pinMode = 1;

	private TopBar topBar;
	/**
	 * Created on the first key press; while null, nothing has been typed and submitPassword treats
	 * the entry as empty.
	 */
	private StringBuffer pwdBuffer;
	private String password;
	private LinearLayout amountLayout;
	private TextView amountText;
	private ArrayList<ImageView> pwdImageViews;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_read_password_new);

		/* 上方工具栏 */
		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(
				new ReadPasswordTopBarListener(this));

		initViews();
	}

	private void initViews() {
		findViewById(R.id.buttonNext).setOnClickListener(this);
		findViewById(R.id.buttonCancel).setOnClickListener(this);
		amountLayout = (LinearLayout) findViewById(R.id.layoutAmount);
		amountText = (TextView) findViewById(R.id.textViewAmountText);
		amountText.setText(
				myApplication.getTransactionData().getAmountYuanText()
		);
		
		// The dots are kept in entry order, so the buffer length minus one indexes the dot for the
		// last digit.
		pwdImageViews = new ArrayList<>();
		pwdImageViews.add((ImageView) findViewById(R.id.imageViewPwd1));
		pwdImageViews.add((ImageView) findViewById(R.id.imageViewPwd2));
		pwdImageViews.add((ImageView) findViewById(R.id.imageViewPwd3));
		pwdImageViews.add((ImageView) findViewById(R.id.imageViewPwd4));
		pwdImageViews.add((ImageView) findViewById(R.id.imageViewPwd5));
		pwdImageViews.add((ImageView) findViewById(R.id.imageViewPwd6));

		// The amount row is hidden when the shared usage type is a balance query.
		if (MyActivity.USAGE_TYPE == MyActivity.USAGE_TYPE_QUERY_BALANCE) {
			amountLayout.setVisibility(View.GONE);
		} else {
			amountLayout.setVisibility(View.VISIBLE);
		}

		initKeyboard();
	}

	private void initKeyboard() {
		findViewById(R.id.layoutKey1).setOnClickListener(this);
		findViewById(R.id.layoutKey2).setOnClickListener(this);
		findViewById(R.id.layoutKey3).setOnClickListener(this);
		findViewById(R.id.layoutKey4).setOnClickListener(this);
		findViewById(R.id.layoutKey5).setOnClickListener(this);
		findViewById(R.id.layoutKey6).setOnClickListener(this);
		findViewById(R.id.layoutKey7).setOnClickListener(this);
		findViewById(R.id.layoutKey8).setOnClickListener(this);
		findViewById(R.id.layoutKey9).setOnClickListener(this);
		findViewById(R.id.layoutKey0).setOnClickListener(this);
		findViewById(R.id.layoutKeyDel).setOnClickListener(this);
	}

	private void onKeyPressed(int keyCode) {
		if (keyCode == KeyboardCodes.DELETE_KEY) {
			if (pwdBuffer != null) {
				// Delete on an empty buffer changes nothing visible; otherwise the last dot is
				// hidden before the digit is removed, since its index comes from the length before
				// deletion.
				if (TextUtils.isEmpty(pwdBuffer.toString())) {
					pwdBuffer = new StringBuffer();
				} else {
					pwdImageViews.get(pwdBuffer.length() - 1).setVisibility(View.INVISIBLE);
					pwdBuffer.deleteCharAt(pwdBuffer.length() - 1);
				}
			}
		} else {
			if (pwdBuffer == null) {
				pwdBuffer = new StringBuffer();
			}
			if (pwdBuffer.length() < 6) {
				// Each key code is appended as the character with that code; presses beyond six
				// digits are ignored.
				pwdBuffer.append(Character.toString((char) keyCode));
				pwdImageViews.get(pwdBuffer.length() - 1).setVisibility(View.VISIBLE);
				if (pwdBuffer.length() == 6) {
				}
			}
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.buttonNext:
				submitPassword();
				break;
			case R.id.layoutKey1:
				this.onKeyPressed(KeyboardCodes.DIGIT_1);
				break;
			case R.id.layoutKey2:
				this.onKeyPressed(KeyboardCodes.DIGIT_2);
				break;
			case R.id.layoutKey3:
				this.onKeyPressed(KeyboardCodes.DIGIT_3);
				break;
			case R.id.layoutKey4:
				this.onKeyPressed(KeyboardCodes.DIGIT_4);
				break;
			case R.id.layoutKey5:
				this.onKeyPressed(KeyboardCodes.DIGIT_5);
				break;
			case R.id.layoutKey6:
				this.onKeyPressed(KeyboardCodes.DIGIT_6);
				break;
			case R.id.layoutKey7:
				this.onKeyPressed(KeyboardCodes.DIGIT_7);
				break;
			case R.id.layoutKey8:
				this.onKeyPressed(KeyboardCodes.DIGIT_8);
				break;
			case R.id.layoutKey9:
				this.onKeyPressed(KeyboardCodes.DIGIT_9);
				break;
			case R.id.layoutKey0:
				this.onKeyPressed(KeyboardCodes.DIGIT_0);
				break;
			case R.id.layoutKeyDel:
				this.onKeyPressed(KeyboardCodes.DELETE_KEY);
				break;
			case R.id.buttonCancel:
				this.cancelPassword();
				break;
			default:
				break;
		}
	}

	private void submitPassword() {
		if (pwdBuffer != null) {
			// If no key was ever pressed, password keeps its earlier value, null on a first
			// submit, which becomes empty below.
			password = pwdBuffer.toString().trim();
		}
		if (password == null) {
			password = "";
		}
		// Only exactly six characters or an empty entry pass; e.g. "1234" shows the dialog and
		// keeps the screen open, while an empty entry is stored and encrypted like a full one.
		if (password.length() != 6 && !"".equals(password)) {
			PosCommonUtils.showTitledDialog(context, "请输入6位数密码");
		} else {
			myApplication.getCardInfo().setPassword(password);
			myApplication.getCardInfo().setEncryptedPin(
					this.device.getLeShuaDevice().encryptPin(
							myApplication.getCardInfo().getPassword()));
			setResult(RESULT_OK);
			this.finish();
		}
	}

	public void handleCommand(ApiResult result) {
		if (result.matchesTag("msrCheckCardBalance")) {
			this.handleBalanceResult(result);
		} else if (result.matchesTag("checkCardBalanceByZhongci")) {
			this.handleBalanceResult(result);
		}
	}

	private void handleBalanceResult(ApiResult result) {

		// Code 0 stores the result on the application and opens the balance screen; any other code
		// shows the error through ReadPasswordHandler.
		if (result.codeEquals(0)) {
			// 返回余额并进入显示余额页面
			this.myApplication.setQueryResult(result);
			startActivity(RemainResultActivity.class);
		} else {
			// 错误，提示
			PosCommonUtils.showResponseErrorWithHandler(_this,
					result, new ReadPasswordHandler(
							this));
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void cancelPassword() {
		this.setResult(RESULT_CANCELED);
		this.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sets RESULT_CANCELED and finishes, as the cancel button does.
		cancelPassword();
	}

}
