/*
 * Lets a merchant view and, when allowed, edit the merchant's receivable bank account details.
 * onCreate copies the stored merchant data into the form and starts a "queryBank" request.
 * handleCommand routes that result by tag into the bank and province/city lists the pickers need.
 * Each picker runs as a separate screen for a result (7000 bank, 7001 province and city, 7002
 * branch), and onActivityResult stores each choice in shared fields, clearing what depends on it:
 * a new bank clears address and branch, and a new address clears the branch. Submission runs
 * checkBankInfo, then checks the verification code for the entered phone, passing the built bean
 * to the callback.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.android.lepos.Device;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.application.SelectChooseItemActivity;
import com.ixdevo.mach.android.openpos.bean.BankBranceInfoBean;
import com.ixdevo.mach.android.openpos.bean.BankItemBean;
import com.ixdevo.mach.android.openpos.bean.BankProvinceCityBean;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.OACMDBankBranch;
import com.ixdevo.mach.android.openpos.bean.OACMDBankInfo;
import com.ixdevo.mach.android.openpos.common.SelectAndSearchChooseItemActivity;
import com.ixdevo.mach.android.openpos.common.SelectProvinceCityActivity;
import com.ixdevo.mach.android.openpos.pay.PaySubType;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.StringValidator;
import com.ixdevo.mach.android.util.network.ApiClient;
import com.ixdevo.mach.android.util.progress.TimeoutCountDownTimer;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.CustomChooseItemLayout;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;
import com.ixdevo.mach.android.widget.editText.CustomEditText;
import com.ixdevo.mach.android.widget.textview.CustomTextView;

import java.util.ArrayList;

public class MerchReceivableAccountActivity extends MerchBaseActivity {

	private CommonActionBar actionBar;
	private EditText accountEdit;
	private EditText holderEdit;
	private EditText phoneEdit;
	private TextView accountText;
	private TextView holderText;
	private RelativeLayout verifyCodeLayout;
	private CustomEditText verifyCodeEdit;

	private CustomChooseItemLayout bankNameLayout;
	private CustomChooseItemLayout bankAddressLayout;
	private CustomChooseItemLayout bankOutletsLayout;

	CustomTextView sendVerifyView;

	private Button clearButton;

	/**
	 * true可修改
	 */
	private boolean modifyMode;

	/**
	 * Both lists stay null until a successful "queryBank" response with a non-null data part
	 * arrives; until then the bank and address pickers only show a toast. bankList order is the
	 * order shown in the bank picker, so a returned INDEX maps straight back into it.
	 */
	private ArrayList<BankItemBean> bankList;
	private ArrayList<BankProvinceCityBean> provinceCityList;
	/**
	 * Replaced on each successful "queryBranchBank" response; its order matches the names handed
	 * to the branch picker, so the picker's INDEX selects both the branch name and its number.
	 */
	private ArrayList<BankBranceInfoBean> branchList;

	/**
	 * These fields hold the current selection that submitAccount sends. loadMerchantData seeds
	 * them from the stored merchant data, and onActivityResult overwrites them or clears them to
	 * "" as pickers return. unionpayCode holds the chosen branch's branch number.
	 */
	private String provinceName;
	private String provinceCode;
	private String cityName;
	private String cityCode;
	private String bankName;
	private String bankNameCode;
	private String bankBranch;
	private String unionpayCode;

	/**
	 * Built with 60000 ms in total and a 1000 ms interval, which is 60 ticks; its listener is
	 * built around this activity.
	 */
	private TimeoutCountDownTimer verifyTimer;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.priv_receivables_account_layout);

		// initViews must run before bindListeners and loadMerchantData, which both use the view
		// fields it assigns; initData starts the bank query before any view is looked up.
		initData();
		initViews();
		bindListeners();
		loadMerchantData();
	}

	private void initData() {
		verifyTimer = new TimeoutCountDownTimer(60000L, 1000L, new ReceivableCountDownListener(this));
		// The extra defaults to true, so a caller that sets nothing opens the screen editable.
		modifyMode = getIntent().getBooleanExtra("KEY_MODIFY_STATU", true);
		// The response is expected in handleCommand under the same "queryBank" tag.
		new CommunicationThread(device, commHandler, "queryBank").start();
	}

	private void initViews() {
		actionBar = (CommonActionBar) findViewById(R.id.actionbar);

		bankNameLayout = (CustomChooseItemLayout) findViewById(R.id.rl_bank_name);
		bankAddressLayout = (CustomChooseItemLayout) findViewById(R.id.rl_bank_adrss);
		bankOutletsLayout = (CustomChooseItemLayout) findViewById(R.id.rl_bank_outlets);

		verifyCodeLayout = (RelativeLayout) findViewById(R.id.rl_verify_code);
		verifyCodeEdit = (CustomEditText) findViewById(R.id.et_verify_code);

		sendVerifyView = (CustomTextView) findViewById(R.id.tv_send_verify);
		clearButton = (Button) findViewById(R.id.bt_verifycd_cl);

		accountEdit = (EditText) findViewById(R.id.et_bkcd_accout);
		holderEdit = (EditText) findViewById(R.id.et_bkcd_holder);
		phoneEdit = (EditText) findViewById(R.id.et_bkrs_phonno);

		accountText = (TextView) findViewById(R.id.tv_bkcd_accout);
		holderText = (TextView) findViewById(R.id.tv_bkcd_holder);
	}

	private void bindListeners() {
		actionBar.setOnActionBarClickListener(new ReceivableActionBarListener(this));
		sendVerifyView.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		bankNameLayout.setOnClickListener(this);
		bankAddressLayout.setOnClickListener(this);
		bankOutletsLayout.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs every time the screen becomes visible: it cancels the timer and re-enables the send
		// view with the first-request text, so the button is not left disabled from an earlier
		// countdown.
		resetVerifyButton(false);
	}

	@Override
	public void handleCommand(ApiResult result) {
		// Only code 0 counts as success; any other code shows the server error dialog, and results
		// with other tags are ignored.
		if (result.matchesTag("queryBank")) {
			if (result.getCode() == 0) {
				onBankListQueried(result);
			} else {
				PosCommonUtils.showResponseErrorDialog(context, result);
			}
		} else if (result.matchesTag("queryBranchBank")) {
			if (result.getCode() == 0) {
				onBranchBankQueried(result);
			} else {
				PosCommonUtils.showResponseErrorDialog(context, result);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// In view-only mode every click on the form is ignored, so none of the pickers or
		// verification actions can run.
		if (modifyMode) {
			switch (v.getId()) {
				case R.id.bt_verifycd_cl: // 清除验证码
					verifyCodeEdit.setText("");
					break;
				case R.id.tv_send_verify: // 发送验证码
					sendVerifyCode();
					break;

				case R.id.rl_bank_name: // 开户银行
					showBankPicker();
					break;
				case R.id.rl_bank_adrss: // 选择开户行地址
					showProvinceCityPicker();
					break;
				case R.id.rl_bank_outlets: // 选择开户行网点
					queryBranchBank();
					break;
			}
		}
	}

	@Override
	protected void onPhotoChosen(int takeType, Bitmap bitmap) {
		super.onPhotoChosen(takeType, bitmap);
	}

	/**
	 * 加载商家信息数据
	 */
	private void loadMerchantData() {
		refreshMerchantState();
		MerchantDataBean info = myApplication.getMerchantData();
		if (info != null) {
			// View-only mode empties the action bar title and hides the verification row; modify
			// mode shows the row and sets the title to the save label.
			if (!modifyMode) {
				actionBar.setTitle("");
				verifyCodeLayout.setVisibility(View.GONE);
			} else {
				actionBar.setTitle("保存");
				verifyCodeLayout.setVisibility(View.VISIBLE);
			}

			provinceName = info.getBank_province();
			provinceCode = info.getBank_province_code();
			cityName = info.getBank_city();
			cityCode = info.getBank_city_code();

			bankName = info.getBank_name();
			bankNameCode = info.getBank_name_code();
			bankBranch = info.getBank_branch();
			unionpayCode = info.getUnionpay_code();

			// The holder is always passed false, while account and phone get modifyMode.
			setEditTextValue(accountEdit, info.getBank_account(), modifyMode);
			setEditTextValue(holderEdit, info.getBank_holder(), false);
			setEditTextValue(phoneEdit, info.getBank_phone(), modifyMode);

			setChooseItemText(bankNameLayout, modifyMode, myApplication.getMerchantData().getBank_name());
			// The address row shows province and city joined by concatStrings, both read again
			// from the stored merchant data rather than from the fields just set.
			setChooseItemText(bankAddressLayout, modifyMode, concatStrings(myApplication.getMerchantData().getBank_province(), myApplication.getMerchantData().getBank_city()));
			setChooseItemText(bankOutletsLayout, modifyMode, myApplication.getMerchantData().getBank_branch());
		}
	}


	/**
	 * 发送验证码
	 **/
	private void sendVerifyCode() {
		String phoneNo = phoneEdit.getText().toString().trim();
		// Empty or malformed numbers stop here with a toast, before any progress dialog or
		// request.
		if (TextUtils.isEmpty(phoneNo) || !StringValidator.isValidPhone(phoneNo)) {
			PromptUtil.showPlainToast(_this, "请输入正确的手机号");
			return;
		}

		// The dialog cannot be cancelled, so the user cannot start another send while it is shown.
		PosCommonUtils.showNonCancelableProgress(_this, "", "正在发送验证码，请稍后");
		// The request carries the logged-in merchant id and the trimmed phone number; the callback
		// is built around this activity.
		ApiClient.createServiceForUrl(Device.IXDEVO_WEB_HOST)
				.getBankCheckCode(myApplication.getUserInfo().getMerchantId(),
						phoneNo, new ReceivableCheckCodeCallback(this));
	}

	/**
	 * Not private, so other classes in this package can call it. It restarts the timer and
	 * disables the send view, so no further code request can be made until resetVerifyButton
	 * enables it again.
	 */
	final void startCountdown() {
		verifyTimer.reset(true);
		sendVerifyView.setEnabled(false);
	}

	/**
	 * It cancels the timer first, so a running countdown stops. isResend only chooses the label:
	 * true shows the resend text, and false shows the first-request text that onStart uses.
	 */
	final void resetVerifyButton(boolean isResend) {
		verifyTimer.cancel();
		sendVerifyView.setEnabled(true);
		if (isResend) {
			sendVerifyView.setText("重发验证码");
		} else {
			sendVerifyView.setText("获取验证码");
		}
	}

	private void showChangeAccountConfirm(String contentStr, String radio) {
		final CustomConfirmDialog dialog = new CustomConfirmDialog(_this, contentStr, getString(R.string.cancel),
				getString(R.string.ok_text));
		dialog.setListener(new ReceivableConfirmDialogListener(this));
		dialog.show();
	}

	private void showCompleteInfoDialog(String contentStr, String radio) {
		final CustomConfirmDialog dialog = new CustomConfirmDialog(_this, contentStr, getString(R.string.cancel),
				getString(R.string.ok_text));
		dialog.setListener(new ReceivableQueryDialogListener(this));
		dialog.show();
	}

	@Override
	protected void onStop() {
		super.onStop();
		closeProgressDialog();
	}

	/**
	 * Decides by merchant status whether submission may go ahead, and shows the reason when it may
	 * not. An audit-passed merchant needs a verification code, then passes if the account is
	 * flagged modifiable or canChangeAccount allows it; otherwise the change-account confirmation
	 * is shown. An auditing merchant always gets a tip and fails. An upgrading or rejected
	 * merchant passes with any non-blank code. Any other status asks the merchant to complete the
	 * information first. For example, a rejected merchant who typed " 1234 " passes, since the
	 * trimmed code is not empty.
	 */
	final boolean canSubmit() {
		String mStatus = myApplication.getMerchantData().getMerchant_status();
		if (MerchantStatusUtil.isAuditPassed(mStatus)) {
			if (TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
				PromptUtil.showPlainToast(_this, getString(R.string.rule_verifycode_empty));
			} else {
				if (myApplication.getMerchantData().isCan_account_modify()) {
					return true;
				} else {
					if (MerchantStatusUtil.canChangeAccount(myApplication.getMerchantData())) {
						return true;
					}
					showChangeAccountConfirm(getString(R.string.change_account_hint), "");
				}
			}
		} else if (MerchantStatusUtil.isAuditing(mStatus)) {
			PromptUtil.showSingleButtonDialog(this, getString(R.string.tip_text), getString(R.string.is_in_auditing),
					getString(R.string.ok_i_know), null);
		} else if (MerchantStatusUtil.isUpgrading(mStatus) || MerchantStatusUtil.isAuditRejected(mStatus)) {
			if ((TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim()))) {
				PromptUtil.showPlainToast(_this, getString(R.string.rule_verifycode_empty));
			} else {
				return true;
			}
		} else {
			showCompleteInfoDialog(getString(R.string.you_need_complete), "");
		}
		return false;
	}

	/**
	 * isNewMode true marks the bean with the change-account flag, and false sends an empty flag.
	 * The default branch of onActivityResult calls it with true. Account type is fixed to "1", and
	 * the holder name is not copied into the bean.
	 */
	final void submitAccount(boolean isNewMode) {
		MerchantDataBean mData = new MerchantDataBean();
		mData.setMerchant_id(MyApplication.getInstance().getUserInfo().getMerchantId());
		mData.setBank_account(accountEdit.getText().toString().trim());
		mData.setBank_phone(phoneEdit.getText().toString().trim());
		mData.setBank_name(bankName);
		mData.setBank_name_code(bankNameCode);
		mData.setBank_province(provinceName);
		mData.setBank_province_code(provinceCode);
		mData.setBank_city(cityName);
		mData.setBank_city_code(cityCode);
		mData.setBank_branch(bankBranch);
		mData.setUnionpay_code(unionpayCode);
		mData.setAccount_type("1");

		if (isNewMode) {
			mData.setChange_bank_acount("change_bank_acount");
		} else {
			mData.setChange_bank_acount("");
		}

		// A failed checkBankInfo stops before the progress dialog or any network call.
		if (!checkBankInfo(mData, true)) {
			return;
		}

		showProgressDialog();
		// Sends the trimmed verification code and phone; the built bean is not part of this
		// request but is given to the callback.
		ApiClient.createServiceForUrl(Device.IXDEVO_WEB_HOST).checkBankCheckCode(
				verifyCodeEdit.getText().toString().trim(),
				phoneEdit.getText().toString().trim(),
				new ReceivableSubmitCallback(this, mData));
	}

	private void showBankPicker() {
		// Null and empty lists are treated alike: the picker only opens once the bank query has
		// returned at least one bank.
		if (bankList == null || bankList.size() < 1) {
			PosCommonUtils.showToast(context, "未获取到银行信息！");
			return;
		}
		// Names are copied in list order, so the INDEX the picker returns under request code 7000
		// indexes bankList directly.
		String[] bankNameList = new String[bankList.size()];
		int index = 0;
		for (BankItemBean bankBranceInfoBean : bankList) {
			bankNameList[index++] = bankBranceInfoBean.getBank_name();
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("flagShowImage", false);
		bundle.putStringArray("dataArray", bankNameList);
		bundle.putString("titleName", "开户银行");
		intent.putExtras(bundle);
		intent.setClass(this, SelectChooseItemActivity.class);
		startActivityForResult(intent, 7000);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	private void showProvinceCityPicker() {
		if (provinceCityList == null || provinceCityList.size() < 1) {
			PosCommonUtils.showToast(context, "未获取到银行省市信息！");
			return;
		}

		final Intent intent = new Intent();
		// The whole province/city list is passed as an extra; the picker answers under 7001 with
		// names and codes rather than an index.
		intent.putExtra("bank_province_city", provinceCityList);
		intent.setClass(this, SelectProvinceCityActivity.class);
		startActivityForResult(intent, 7001);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}


	private void queryBranchBank() {
		// All six bank and location values must be non-empty before the branch lookup, because the
		// request sends every one of them.
		if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankNameCode)
				|| TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(provinceCode)
				|| TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityCode)) {
			PosCommonUtils.showToast(context, getString(R.string.priv_pls_input_stl_bk_bklc));
			return;
		}
		PosCommonUtils.showCancelableProgress(context, getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		// Arguments go as bank code, bank name, province code, province name, city code, city
		// name; the response is handled under the "queryBranchBank" tag.
		new CommunicationThread(device, commHandler, "queryBranchBank", bankNameCode, bankName, provinceCode
				, provinceName, cityCode, cityName).start();
	}


	private void onBranchBankQueried(ApiResult result) {
		OACMDBankBranch apiResult = (OACMDBankBranch) result.getModel();
		// A null model or data part leaves branchList as it was and opens no picker.
		if (apiResult != null && apiResult.getD() != null) {
			branchList = apiResult.getD().getBranck_bank_info();
			showBranchPicker();
		}
	}

	private void onBankListQueried(ApiResult result) {
		OACMDBankInfo apiResult = (OACMDBankInfo) result.getModel();
		// On a missing model or data part, both lists keep their previous values, which are null
		// at first.
		if (apiResult != null && apiResult.getD() != null) {
			bankList = apiResult.getD().getBank_info();
			provinceCityList = apiResult.getD().getBank_province_city();
		}
	}

	private void showBranchPicker() {
		// Repeats the check from queryBranchBank before opening the picker.
		if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankNameCode)
				|| TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(provinceCode)
				|| TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityCode)) {
			PosCommonUtils.showToast(context, getString(R.string.priv_pls_input_stl_bk_bklc));
			return;
		}

		// An empty branch result shows a toast instead of an empty picker.
		if (branchList == null || branchList.size() < 1) {
			PosCommonUtils.showToast(context, "未获取到分行信息！");
			return;
		}
		// Names follow branchList order, so the INDEX returned under 7002 maps back to the same
		// branch.
		String[] bankBranceList = new String[branchList.size()];
		int index = 0;
		for (BankBranceInfoBean bankBranceInfoBean : branchList) {
			bankBranceList[index++] = bankBranceInfoBean.getBranch_name();
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("flagShowImage", false);
		bundle.putStringArray("dataArray", bankBranceList);
		bundle.putString("titleName", "开户行网点");
		intent.putExtras(bundle);
		intent.setClass(this, SelectAndSearchChooseItemActivity.class);
		startActivityForResult(intent, 7002);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		AppLog.logInfo("LePOS_Privilege", "requestCode=" + requestCode + " resultCode=" + resultCode);

		switch (requestCode) {
			case 7000:
				if (resultCode == Activity.RESULT_OK && data != null) {
					int index = data.getIntExtra("INDEX", -1);
					// The bounds check guards against a missing INDEX (-1) or an index outside the
					// list.
					if (index >= 0 && index < bankList.size()) {
						bankName = bankList.get(index).getBank_name();
						bankNameCode = bankList.get(index).getBank_name_code();
						setChooseItemText(bankNameLayout, true, bankName);
						//清空：开户行地址、开户行网点
						provinceName = "";
						provinceCode = "";
						cityName = "";
						cityCode = "";
						// With the fields just cleared, this writes an empty address text.
						setChooseItemText(bankAddressLayout, true, provinceName + cityName);
						bankBranch = "";
						unionpayCode = "";
						setChooseItemText(bankOutletsLayout, true, bankBranch);
					}
				}
				break;
			case 7001:
				if (resultCode == Activity.RESULT_OK && data != null) {
					provinceName = data.getStringExtra("bank_area");
					provinceCode = data.getStringExtra("bank_area_code");
					cityName = data.getStringExtra("bank_city");
					cityCode = data.getStringExtra("bank_city_code");
					// The address row text changes only when both names are present, but the
					// branch below is cleared either way.
					if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName)) {
						setChooseItemText(bankAddressLayout, true, provinceName + cityName);
					}
					//清空：开户行网点
					bankBranch = "";
					unionpayCode = "";
					setChooseItemText(bankOutletsLayout, true, bankBranch);
				}
				// no break: continues into the branch result handling
			case 7002:
				// Reached for 7002 and also, by fall-through, after 7001 with the same intent. In
				// the 7001 case the INDEX extra, -1 when absent, decides whether a branch is also
				// set. Example: a province picker result without INDEX gives -1 and leaves the
				// just-cleared branch empty.
				if (resultCode == Activity.RESULT_OK && data != null) {
					int index = data.getIntExtra("INDEX", -1);
					if (index >= 0 && index < branchList.size()) {
						bankBranch = branchList.get(index).getBranch_name();
						unionpayCode = branchList.get(index).getBranch_no();
						setChooseItemText(bankOutletsLayout, true, bankBranch);
					}
				}
				break;
			default:
				// Any other request code is acted on only when it equals CREDIT_CHG_ACC_PAY's key
				// with an OK result, which calls submitAccount with the change-account flag set.
				if (requestCode == PaySubType.CREDIT_CHG_ACC_PAY.getKey() && resultCode == Activity.RESULT_OK) {
					submitAccount(true);
				}
				break;
		}
	}
}
