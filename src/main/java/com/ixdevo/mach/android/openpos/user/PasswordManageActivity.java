/*
 * Password-management menu with two rows: one opens the modify-password screen, the other the
 * phone-verification step of password retrieval. The top bar has its own listener.
 */
package com.ixdevo.mach.android.openpos.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.account.AccountModifyPassActivity;
import com.ixdevo.mach.android.openpos.user.resetpwd.RetrievePwdPhoneVerifyActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class PasswordManageActivity extends MyActivity {

	private TopBar topBar;
	private RelativeLayout modifyPassLayout;
	private RelativeLayout findPassLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_manage);
		// dm is a field outside this class, filled here with the display metrics.
		dm = this.getResources().getDisplayMetrics();
		this.topBar = (TopBar) findViewById(R.id.topBar);
		this.topBar.setActionListener(new PasswordManageTopBarListener(this));
		// initViews must run before bindClickListeners, which dereferences both layouts and would
		// throw on null otherwise.
		initViews();
		bindClickListeners();
	}

	public void initViews() {
		this.modifyPassLayout = (RelativeLayout) findViewById(R.id.relativeLayoutModifyPass);
		this.findPassLayout = (RelativeLayout) findViewById(R.id.relativeLayoutFindPass);
	}

	private void bindClickListeners() {
		this.modifyPassLayout.setOnClickListener(this);
		this.findPassLayout.setOnClickListener(this);
	}

	/*****************************
	 * * 当停止后调用基类成员 *
	 ******************************/
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Like onStop and onResume, this only delegates to the base class.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 
	 * 说明：可以直接通过此方法介介绍点击事件注册事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		// Other ids reach the default branch and do nothing.
		switch (v.getId()) {
		case R.id.relativeLayoutModifyPass:
			startActivity(AccountModifyPassActivity.class);
			break;
		case R.id.relativeLayoutFindPass:
			startActivity(RetrievePwdPhoneVerifyActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Nothing in this class starts a request, and this body is empty.
	 */
	@Override
	public void handleCommand(ApiResult result) {

	}

}
