/*
 * Final confirmation screen. It shows the order, amounts and chosen card from Device, then submits
 * the payment on a background CommunicationThread. The first tap on Confirm sends
 * "payForFastPayment". If that reply carries code -150, confirmMsgLayout is revealed, and the next
 * tap sends the six-digit SMS code under "tenpayNetOrderPayCheckCode" instead. The visibility of
 * that layout is the only state that chooses which request the button sends. Success on either
 * path opens the success web page; failures show the server error with a handler chosen by the
 * result code. The back key always goes through a confirmation dialog.
 */
package com.ixdevo.mach.android.openpos.tanpayNetOrderPay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.android.leshua.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class PayCenterConfirmPayActivity extends MyActivity {
	private TextView textOrderId;
	private TextView textGoodsName;
	private TextView textGoodsDetail;
	private TextView textAmount;
	private TextView textFeeAmount;
	private TextView textPayAmount;

	private TextView textBankName;
	private TextView textCardType;
	private TextView textCardNo;
	private TextView textToMobile;

	private TextView textReCreateCheckCode;
	private TextView textCount;

	private View layoutRecreateCheckCode;

	private RelativeLayout confirmMsgLayout;

	private Button buttonConfirmPay;
	private Button buttonCheckCodeFail;

	EditText editCheckCode;
	Button buttonClearCheckCode;
	ImageView imageClearCheckCode;

	private String checkCode;
	private String smsTipText;

	private TopBar topBar;

	private Device device;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_center_confirm_pay);
		this.device = super.device.getLeShuaDevice();
		initViews();
	}

	public void initViews() {
		textOrderId = (TextView) findViewById(R.id.textViewConfirmMachOrderId);

		textGoodsName = (TextView) findViewById(R.id.textViewConfirmGoodsName);
		textGoodsDetail = (TextView) findViewById(R.id.textViewConfirmGoodsDetail);
		textAmount = (TextView) findViewById(R.id.textViewConfirmAmount);
		textFeeAmount = (TextView) findViewById(R.id.textViewConfirmFeeAmount);
		textPayAmount = (TextView) findViewById(R.id.textViewConfirmPayAmount);

		textBankName = (TextView) findViewById(R.id.textViewConfirmBankName);
		textCardType = (TextView) findViewById(R.id.textViewConfirmCardTypeName);
		textCardNo = (TextView) findViewById(R.id.textViewConfirmCardNo);
		textCount = (TextView) findViewById(R.id.textviewPayCenterCount);

		textReCreateCheckCode = (TextView) findViewById(R.id.textviewPayCenterReCreateCheckCode);
		layoutRecreateCheckCode = findViewById(R.id.tableLayoutRecreateCheckCode);

		buttonConfirmPay = (Button) findViewById(R.id.buttonConfirmPay);
		buttonCheckCodeFail = (Button) findViewById(R.id.buttonCheckCodeFail);

		confirmMsgLayout = (RelativeLayout) findViewById(R.id.confirm_msg);
		textToMobile = (TextView) findViewById(R.id.textviewPayCenterToMobile);

		buttonClearCheckCode = (Button) findViewById(R.id.buttonClearInputCheckCode);
		buttonClearCheckCode.setOnClickListener(this);
		buttonClearCheckCode.setVisibility(View.GONE);
		imageClearCheckCode = (ImageView) findViewById(R.id.imageViewClearInputCheckCode);
		imageClearCheckCode.setVisibility(View.GONE);
		editCheckCode = (EditText) findViewById(R.id.editTextInputCheckCode);
		editCheckCode.addTextChangedListener(new PayCenterConfirmPayWatcher(this));
		buttonConfirmPay.setOnClickListener(this);

		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new PayCenterConfirmPayBackListener(PayCenterConfirmPayActivity.this));


		fillOrderDetails();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonConfirmPay:
			submitConfirm();
			break;
		}
	}

	/*
	 * 显示二次验证的信息
	 */
	private void showSmsTip() {
		confirmMsgLayout.setVisibility(View.VISIBLE);

		String phone = device.getMobile();
		// The phone is masked to its first three and last four digits, so "13812345678" shows as
		// "138****5678". Numbers of length 3 or less get a fully starred message.
		if (phone != null && phone.length() > 3) {
			smsTipText = "我们已发送一条短信验证码至您的银行卡开卡手机" + phone.substring(0, 3) + "****"
					+ phone.substring(phone.length() - 4, phone.length()) + "。";
		} else {
			smsTipText = "我们已发送一条短信验证码至您的银行卡开卡手机***********。";
		}
		textToMobile.setText(smsTipText);
		layoutRecreateCheckCode.setVisibility(View.GONE);
	}

	private void fillOrderDetails() {
		String yuanUnit = getString(R.string.yuan_text);
		textOrderId.setText(device.machOrderId);
		String goodsName = device.getGoodsName();
		textGoodsName.setText(goodsName);

		String goodsDeatil = super.device.getGoodsDetail();
		textGoodsDetail.setText(goodsDeatil);

		textAmount.setText(device.getAmountYuan() + yuanUnit);
		// The fee is the pay amount minus the order amount in fen: 10150 − 10000 = 150 fen,
		// formatted by formatFenToYuan.
		textFeeAmount.setText(PosCommonUtils.formatFenToYuan(device.getPayAmountFen()
				- device.getAmountFen())
				+ yuanUnit);
		textPayAmount.setText(device.getPayAmountYuan() + yuanUnit);

		textBankName.setText(device.bankName);
		textCardType.setText(device.cardTypeName);
		textCardNo.setText(this.device.getDisplayCardNumber());

	}

	private void submitConfirm() {
		// A visible SMS block means the server has already asked for a check code, so the tap
		// submits the code rather than paying again.
		if (confirmMsgLayout.getVisibility() == View.VISIBLE) {
			this.checkCode = editCheckCode.getText().toString().trim();
			// The code must be exactly six characters after trimming; otherwise focus returns to
			// the field and nothing is sent.
			if (this.checkCode.length() != 6) {
				PosCommonUtils.showTitledDialog(
						PayCenterConfirmPayActivity.this,
						getString(R.string.check_code_is_null));
				this.editCheckCode.requestFocus();
			} else {
				// Check-code mode and the code are stored on the device before the thread starts,
				// so the request is built with them.
				this.device.setCheckCodeMode(true);
				this.device.setCheckCode(this.checkCode);
				PosCommonUtils
						.showCancelableProgress(
								_this,
								_this.getString(R.string.deal_with_title),
								_this.getString(R.string.deal_with_content));
				// The thread is given the tag that handleCommand later matches to route the reply.
				new CommunicationThread(super.device, commHandler,
						"tenpayNetOrderPayCheckCode").start();
			}
		} else {
			device.setPaymentOrderId(device.paymentOrderId);
			device.setMachOrderId(device.machOrderId);
			PosCommonUtils.showCancelableProgress(
					_this,
					_this.getString(R.string.commit_title),
					_this.getString(R.string.commit_content));
			new CommunicationThread(super.device, commHandler, "payForFastPayment").start();
		}
	}

	@Override
	public void handleCommand(ApiResult apiResult) {
		if (apiResult.matchesTag("payForFastPayment")) {

			// The transaction and submit identifiers are stored whatever the result code, so they
			// are already on the device when the check-code step runs.
			String transaction_id = apiResult.getStringValue("transaction_id");

			device.transactionId = transaction_id;

			device.checkCodeSubmitId = apiResult.getStringValue("check_code_submit_id");
			device.submitArgs = apiResult.getStringValue("submit_args");

			// -150: an SMS check code has to be entered before the payment completes
			if (apiResult.getCode() == -150) {
				showSmsTip();
			} else {
				onPayResult(apiResult);
			}
		} else if (apiResult.matchesTag("tenpayNetOrderPayCheckCode")) {
			onCheckCodeResult(apiResult);
		}
	}

	protected void onCheckCodeResult(ApiResult result) {
		if (result.getCode() == 0) {
			showPaySuccess(new ApiResult(0));
		} else {
			// Code -8000099 gets a different dialog handler from every other check-code failure.
			if (result.getCode() == -8000099) {
				PosCommonUtils.showResponseErrorWithHandler(context, result,
						new PayCenterConfirmPayHandler(this));
			} else {
				PosCommonUtils.showResponseErrorWithHandler(context, result,
						new PayCenterConfirmPayFailHandler(this));
			}
		}
	}

	protected void onPayResult(ApiResult apiResult) {
		if (apiResult.getCode() == 0) {
			showPaySuccess(new ApiResult(0));
		} else {
			PosCommonUtils.showResponseErrorWithHandler(context, apiResult,
					new PayCenterConfirmPayFailWebHandler(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
		}
		// Returning true consumes every key press, not only back, so the system never handles keys
		// on this screen.
		return true;
	}

	final void confirmExit() {
		final CommonChooseDialog dialog = new CommonChooseDialog(
				_this,
				R.layout.choose_dialog_with_title,
				new PayCenterConfirmPayLoginHandler(this),
				"提示",
				"支付尚未完成，现在返回将放弃支付，确定放弃？",
				null,
				"确定",
				"取消"
				);
		dialog.show();
	}

	private void showPaySuccess(ApiResult result) {
		// The static URL must be set before the web view activity starts, because that activity
		// takes its page from this field.
		if (result.getCode() == 0) {
			MachInfoWebViewActivity.url = MyActivity.tenpayPayContentPaySuccessUrl;

			startActivity(MachInfoWebViewActivity.class);
		} else {
			PosCommonUtils.showTitledDialogWithHandler(context, "支付已提交",
					new PayCenterConfirmPayFailUrlHandler(this));
		}
	}
}
