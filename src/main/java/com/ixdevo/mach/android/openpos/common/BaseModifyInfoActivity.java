/*
 * Edits one merchant field chosen by the editType extra, and type 2, the secure email, is the only
 * one configured. onCreate reads the extras, confirmInput rejects blank input, and
 * submitModifyInfo sends the change on a CommunicationThread tagged "modifyMerchantBaseInfo". The
 * reply arrives through handleCommand: on code 0 the cached merchant info is updated and the
 * trimmed text goes back to the caller, and any other code shows an error dialog.
 */
package com.ixdevo.mach.android.openpos.common;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.OACMDMerchantBaseInfo;
import com.ixdevo.mach.android.openpos.bean.OADMerchantBaseInfo;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class BaseModifyInfoActivity extends MyActivity {
	private boolean fromPromoteLimit = false;
	// 数据输入编辑框
	private EditText editText;

	// 传递过来的页面类型
	private int editType;

	// 用户输入的文本
	private String inputText;

	// 顶部栏
	private TopBar topBar;
	private TextView hintView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_modify_info);

		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new BaseModifyInfoTopBarListener(this));
		editText = (EditText) findViewById(R.id.editText);
		hintView = (TextView) findViewById(R.id.textView);
		Intent intent = getIntent();
		if (intent != null) {
			this.editType = intent.getIntExtra("editType", 0);
			this.fromPromoteLimit = intent.getBooleanExtra("from_promote_limit", false);
			// The flag is also written to the default shared preferences with commit, so it stays
			// stored after this screen closes.
			PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("from_promote_limit", this.fromPromoteLimit).commit();
		}

		// A missing intent or editType leaves the value at 0 and closes the screen, so intent is
		// non-null in the else branch; finish does not stop onCreate, the branch just skips the
		// rest.
		if (editType == 0) {
			finish();
		} else {
			// 获取用户已经输入好的文本，有可能为空
			inputText = intent.getStringExtra("strTextView");

			applyEditType();

			if (!TextUtils.isEmpty(inputText)) {
				editText.setText(inputText);
			}
		}
	}

	// 根据编辑类型设置不同页面样式
	private void applyEditType() {
		switch (editType) {
		// 安全邮箱
		case 2:
			topBar.setTitle("安全邮箱");
			editText.setHint("您的Email地址");
			hintView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonNext:
			this.confirmInput();
			break;
		// The textView element is hidden for type 2, so this branch can fire only for other edit
		// types.
		case R.id.textView:
			this.openWechatPage();
			break;
		}
	}

	// 确认修改，判断空
	final void confirmInput() {
		// The text is trimmed first, so input of only spaces counts as empty, and the trimmed
		// value is what gets sent and returned.
		inputText = editText.getText().toString().trim();
		if (TextUtils.isEmpty(inputText))
			PosCommonUtils.showTitledDialog(context, "输入不能为空!");
		else
			submitModifyInfo();
	}

	private void openWechatPage() {
		// The static url is assigned before startActivity, so it is already in place when the new
		// screen opens.
		MachInfoWebViewActivity.url = MachInfoWebViewActivity.OPEN_WECHAT_URL;
		startActivity(MachInfoWebViewActivity.class);
	}

	private void submitModifyInfo() {
		OADMerchantBaseInfo info = new OADMerchantBaseInfo();
		// Every request carries the user name and mobile from the application's user info, and
		// type 2 adds the email.
		String user = myApplication.getUserInfo().getUserName();
		String phone = myApplication.getUserInfo().getMobile();
		info.setUser_name(user);
		info.setMobile(phone);

		switch (editType) {
		// 设置邮箱
		case 2:
			info.setEmail(inputText);
			break;
		}
		PosCommonUtils.showCancelableProgress(context, getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		new CommunicationThread(device, commHandler, "modifyMerchantBaseInfo", info).start();
	}

	@Override
	public void handleCommand(ApiResult result) {
		if (result.matchesTag("modifyMerchantBaseInfo")) {
			if (result.getCode() == 0) {
				onModifySuccess(result);
			} else {
				PosCommonUtils.showResponseErrorDialog(context, result);
			}
		}
	}

	// 更新商户信息
	private void onModifySuccess(ApiResult result) {
		OACMDMerchantBaseInfo info = (OACMDMerchantBaseInfo) result.getModel();
		switch (editType) {
		// 设置邮箱
		case 2:
			// Updates the cached copy with the submitted text, not with the returned model.
			myApplication.getMerchantBaseInfo().setEmail(inputText);
			break;
		}
		returnResult();
	}

	/**
	 * 返回数据设置
	 */
	private void returnResult() {
		// 准备返回的数据intent
		Intent intent = new Intent();

		// 设置返回String
		intent.putExtra("editText", inputText);

		// The caller reads the new value from the "editText" extra.
		setResult(RESULT_OK, intent);
		finish();
	}

}
