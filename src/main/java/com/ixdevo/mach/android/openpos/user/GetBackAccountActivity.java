/*
 * Lets a user recover account names by mobile number. A tap on the get-account view checks the
 * number, resets the list and sends a user-center query. The reply goes to
 * GetBackAccountQueryCallback, not to handleCommand.
 */
package com.ixdevo.mach.android.openpos.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.editText.CustomEditText;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

public class GetBackAccountActivity extends MyActivity {

	CustomTextView getAccountButton;
	CustomEditText mobileInput;
	ListView accountListView;
	AccountListAdapter accountAdapter;
	Button clearMobileButton;

	CommonActionBar actionBar;
	CustomTextView stateText;
	
	/**
	 * Marked unused; no code in this class reads it.
	 */
	@SuppressWarnings("unused")
	String tag = "GetBackAccountActivity";

	/**
	 * 说明：*************页面初始化，加载页面布局，调用基类成员**************
	 ******/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivty_get_back_account);
		getAccountButton = (CustomTextView) findViewById(R.id.tv_get_account);
		mobileInput = (CustomEditText) findViewById(R.id.et_mobile);
		accountListView = (ListView) findViewById(R.id.listView);
		clearMobileButton = (Button)findViewById(R.id.bt_mobile_clr);
		actionBar = (CommonActionBar) findViewById(R.id.actionbar);
		stateText = (CustomTextView) findViewById(R.id.tv_state);
		
		// The adapter is set on the list here, and requestAccountName clears it before each query.
		accountAdapter = new AccountListAdapter(this);
		accountListView.setAdapter(accountAdapter);
		
		stateText.setVisibility(View.GONE);
		
		clearMobileButton.setOnClickListener(this);
		getAccountButton.setOnClickListener(this);
		accountListView.setOnItemClickListener(new GetBackAccountItemClickListener(this));
		actionBar.setOnActionBarClickListener(new GetBackAccountBackListener(this));
	}

	/**
	 * Empty; the account query in this screen reports through the callback passed to enqueue
	 * instead.
	 */
	@Override
	public void handleCommand(ApiResult result) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_mobile_clr:
				mobileInput.setText("");
				break;

			case R.id.tv_get_account:
				requestAccountName();
				break;
		}
	}
	
	/**
	 * 请求账户名
	 */
	private void requestAccountName() {
		String mobileNo = mobileInput.getText().toString();
		// Only the length is checked, so any 11 characters pass, letters included, while
		// "1234567890" (10 characters) shows the rule toast.
		if (TextUtils.isEmpty(mobileNo) || mobileNo.length() != 11) {
			PosCommonUtils.showToast(this, getString(R.string.rule_phoneNo));
			return;
		}
		
		showProgressDialog ();
		stateText.setVisibility(View.GONE);
		
		// The button is disabled and the list emptied before the call. This stops a second query
		// from starting while one is pending and keeps old names from showing beside new ones.
		getAccountButton.setEnabled(false);
		accountAdapter.clearAccounts();
		
		// The button text switches to the getting string while the request is outstanding.
		getAccountButton.setText(R.string.getting);
		
		//单例调用
		ApiClient.createApiService(Device.USER_CENTER).queryUserName(mobileNo, "", "", "get_user_name").enqueue(new GetBackAccountQueryCallback(this));
	}
}
