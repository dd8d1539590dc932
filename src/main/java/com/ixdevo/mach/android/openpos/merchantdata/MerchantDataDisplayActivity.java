/*
 * Shows the merchant's profile as a list of rows and sends two of them to edit screens. onCreate
 * finds the rows, registers this activity as every row's click listener, then fills the rows. The
 * values come from the application's merchant data, base info and user info, with fallbacks when
 * fields are empty. Each click first checks the merchant status: while upgrading, any row opens a
 * give-up dialog. Otherwise only the address and receivable-account rows open other screens, and
 * the rest do nothing.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.CustomChooseItemLayout;

public class MerchantDataDisplayActivity extends MerchBaseActivity {

	private CustomChooseItemLayout nameLayout;
	private CustomChooseItemLayout numberLayout;
	private CustomChooseItemLayout levelLayout;
	private CustomChooseItemLayout applicationLayout;
	private CustomChooseItemLayout phoneLayout;
	private CustomChooseItemLayout addressLayout;
	private CustomChooseItemLayout receivableAccountLayout;
	private CustomChooseItemLayout idNumberLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_data_display);

		initViews();
		bindListeners();
		fillData();
	}

	/* 初始化界面 */
	public void initViews() {
		CommonActionBar actionBar = (CommonActionBar) findViewById(R.id.actionbar);
		actionBar.setOnActionBarClickListener(new DisplayActionBarListener(this));

		nameLayout = (CustomChooseItemLayout) findViewById(R.id.rl_merchant_name);
		numberLayout = (CustomChooseItemLayout) findViewById(R.id.rl_merchant_numb);
		levelLayout = (CustomChooseItemLayout) findViewById(R.id.rl_merchant_level);
		applicationLayout = (CustomChooseItemLayout) findViewById(R.id.rl_merchant_application);
		phoneLayout = (CustomChooseItemLayout) findViewById(R.id.rl_merchant_phone);

		addressLayout = (CustomChooseItemLayout) findViewById(R.id.rl_merchant_addr);
		idNumberLayout = (CustomChooseItemLayout) findViewById(R.id.rl_id_number);
		receivableAccountLayout = (CustomChooseItemLayout) findViewById(R.id.rl_rec_account);
	}

	/** 填充数据 */
	private void fillData() {
		MerchantDataBean mAccountBean = myApplication.getMerchantData();

		// Only the address and receivable-account rows get VISIBLE arrows; every other row passes
		// INVISIBLE, which keeps the arrow's space but hides it.
		setItem(nameLayout, mAccountBean.getStore_name(), View.INVISIBLE);

		/* 联系方式 */
		String merchantMobile = myApplication.getMerchantBaseInfo().getMobile();
		// Falls back to the logged-in user's mobile when the base-info mobile is null or empty.
		if (TextUtils.isEmpty(merchantMobile)) {
			merchantMobile = myApplication.getUserInfo().getMobile();
		}

		setItem(phoneLayout, merchantMobile, View.INVISIBLE);

		/* 商户编号 */
		String merchantNumber = mAccountBean.getMerchant_id();
		// Same fallback for the merchant number, taken from the user info when the merchant data
		// has none.
		if (TextUtils.isEmpty(merchantNumber)) {
			merchantNumber = myApplication.getUserInfo().getMerchantId();
		}
		setItem(numberLayout, merchantNumber, View.INVISIBLE);

		/* 商户信息等级 */
		final String merchantLevel = myApplication.getMerchantData().getMerchant_status();
		// merchantDataHelper turns the raw status into display text; the raw value itself is not
		// shown.
		String merchantLevelText = merchantDataHelper.statusText(merchantLevel, MerchantDataDisplayActivity.this);
		setItem(levelLayout, merchantLevelText, View.INVISIBLE);

		/* 商家申请人 */
		setItem(applicationLayout, mAccountBean.getApplicant(), View.INVISIBLE);

		/* 商户地址 */
		setItem(addressLayout, mAccountBean.getProvince() + mAccountBean.getCity() + mAccountBean.getArea(), View.VISIBLE);

		/* 法人身份证 */
		String idNumber = PosCommonUtils.maskTenDigitNumber(mAccountBean.getIdcard());
		// The ID number and, below, the bank account are shown only after passing through
		// maskTenDigitNumber.
		setItem(idNumberLayout, idNumber, View.INVISIBLE);

		/* 收款帐户 */
		String receAccount = PosCommonUtils.maskTenDigitNumber(mAccountBean.getBank_account());
		setItem(receivableAccountLayout, receAccount, View.VISIBLE);
	}

	/**
	 * All eight rows send clicks to onClick, though only two row ids start a screen there.
	 */
	private void bindListeners() {
		levelLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		idNumberLayout.setOnClickListener(this);

		receivableAccountLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);

		numberLayout.setOnClickListener(this);
		applicationLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Shows a two-button dialog with an empty title; DisplayConfirmDialogListener handles the
	 * give-up and go-now buttons.
	 */
	private void showGiveUpDialog(String contentStr, String radio) {
		PromptUtil.showDoubleButtonDialog(
				MerchantDataDisplayActivity.this,
				"",
				contentStr,
				getString(R.string.give_up),
				getString(R.string.go_immediate),
				new DisplayConfirmDialogListener(this));
	}

	@Override
	public void handleCommand(ApiResult result) {
	}

	@Override
	public void onClick(View v) {
		// The status is read on each click, so a change in the stored merchant data takes effect
		// without recreating the screen.
		String status = myApplication.getMerchantData().getMerchant_status();
		if (MerchantStatusUtil.isUpgrading(status)) {
			showGiveUpDialog(getString(R.string.promote_hint), "");
		} else {
			switch (v.getId()) {
				case R.id.rl_merchant_addr: // 商户地址
					startModifyActivity(MerchMyDetailAddressActivity.class, false);
					break;
				case R.id.rl_rec_account: /* 收款帐号 */
					// The second argument is true only for an audit-passed merchant; the address
					// screen is always opened with false.
					boolean isOpen = MerchantStatusUtil.isAuditPassed(status);
					startModifyActivity(MerchReceivableAccountActivity.class, isOpen);
					break;
			}
		}

	}

	private void setItem(CustomChooseItemLayout layout, String text, int arrowVisible) {
		layout.setRightTextWithColor(text, getResources().getColor(R.color.new_txt_black9));
		// Only VISIBLE or INVISIBLE change the arrow; any other value, such as View.GONE, leaves
		// it as it was. The text is always set with the new_txt_black9 colour.
		if (arrowVisible == View.VISIBLE || arrowVisible == View.INVISIBLE) {
			layout.setRightIconVisibility(arrowVisible);
		}
	}
}
