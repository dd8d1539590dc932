/*
 * Collects a phone number and an amount for one of two Alipay flows, a direct recharge to an
 * account or a recharge-code purchase, and turns the choice into a two-stage server order. A
 * ViewFlipper holds the two input pages, and onClick routes each button to page switching, amount
 * picking in SelectChooseItemActivity, or submission. Submission fills the shared device object
 * with amount, goods and notify fields, then starts a CommunicationThread whose reply comes back
 * through handleCommand, matched by tag. A successful first reply overwrites the device fields
 * with the server's figures and starts leshuaCreateLeposOrder. Its reply, together with the
 * codeStoreOrder flag set just before it, decides which confirm dialog shows the number, amount
 * and fee.
 */
package com.ixdevo.mach.android.openpos.application;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.AppFeeItem;
import com.ixdevo.mach.android.openpos.bean.ApplicationCofirmDialogShowItem;
import com.ixdevo.mach.android.openpos.bean.LeshuaCreateLeposOrderResultBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.ApplicationCommonConfirmDialog;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputAlipayCodeStoreInfoActivity extends MyActivity
{
	/**
	 * True while the direct-recharge page is active; onClick changes it together with the flipper
	 * page and the store application id.
	 */
	private boolean directMode;
	
	/**
	 * Code-store phone number, taken from mobileEdit in onPause and at submit, and shown later in
	 * the code confirm dialog.
	 */
	public String mobile;
	
	/**
	 * Direct-recharge number, taken from accountEdit in onPause and at submit, and shown later in
	 * the direct confirm dialog.
	 */
	public String account;
	
	/**
	 * Amount choices in yuan, split from pipe-separated string resources; the two index fields
	 * select from them and are replaced by the picker's result.
	 */
	private String[] codeAmounts;
	private String[] directAmounts;
	private String unitText;
	private int codeAmountIndex = 0;
	private int directAmountIndex = 0;
	
	/**
	 * Fee items whose notify message fills the two fee tip texts; init builds a default item when
	 * the app fee query has none for the id.
	 */
	private AppFeeItem codeFeeItem;
	private AppFeeItem directFeeItem;
	/**
	 * Starts true so the read-me checkbox is ticked when the screen opens.
	 */
	private boolean readMeChecked = true;
	
	private ViewFlipper viewFlipper;
	
	EditText mobileEdit;
	ImageView clearMobileImage;
	Button clearMobileButton;
	
	EditText accountEdit;
	ImageView clearAccountImage;
	Button clearAccountButton;
	
	private Button buyDirectButton;
	private Button buyCodeButton;
	
	private Button amountButton;
	private TextView amountText;
	
	private Button amountAButton;
	private TextView amountTextA;
	
	private Button storeInfoButton;
	private Button storeAccountInfoButton;
	
	private Button changeReadMeButton;
	private Button feeTipButton;
	private CheckBox readMeCheckBox;
	private TextView codeFeeTipText;
	private TextView directFeeTipText;
	
	// true when the pending Lepos order was created for a recharge code, false for a direct recharge
	private boolean codeStoreOrder = false;
	
	private TopBar topBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_leshua_alipay_code_store_info);
	
		// split takes a regex, so the pipe is escaped; a source like "50|100" gives {"50", "100"}.
		codeAmounts = getString(R.string.alipay_amout_str).split("\\|");
		directAmounts = getString(R.string.alipay_direct_recharge_amout_str).split("\\|");
		unitText = getString(R.string.yun_text);
		
		// Set before init so that the branch at the end of initViews, which moves the flipper
		// back, is skipped on creation.
		directMode = true;

		init();
	}
	
	public void init() {
		
		topBar = (TopBar)findViewById(R.id.topBar);
		topBar.setActionListener(new InputAlipayCodeStoreInfoTopBarListener(this));
		
		// Lookup by application id "14"; on null a default with limits 100 and 100000 and a fixed
		// notice is built, so showCodeFeeTip always has an item.
		codeFeeItem = myApplication.getQueryAppFee().getFeeItemByApplicationId("14");
		if (codeFeeItem == null) {
			codeFeeItem = new AppFeeItem();
			codeFeeItem.setLower_limit("100");
			codeFeeItem.setUpper_limit("100000");
			codeFeeItem.setNotify_msg("1、将收取您每笔1%~1.5%的手续费，最低2元。\n2、短信凭证将发送到对应手机上。");
		}
		
		// Same fallback for application id "13", whose notice goes to the direct-recharge tip.
		directFeeItem = myApplication.getQueryAppFee().getFeeItemByApplicationId("13");
		if (directFeeItem == null) {
			directFeeItem = new AppFeeItem();
			directFeeItem.setLower_limit("100");
			directFeeItem.setUpper_limit("100000");
			directFeeItem.setNotify_msg("将收取您每笔1%~1.5%的手续费，最低2元。");
		}
		
		// Views must be found first, because initListeners attaches listeners to the fields set
		// here.
		initViews();
		initListeners();
	}
	
	private void initViews() {
		mobileEdit = (EditText)findViewById(R.id.editTextInputAlipayCodeMobile);
		
		amountText = (TextView)findViewById(R.id.textInputAlipayCodeAmount);
		storeInfoButton = (Button)findViewById(R.id.buttonInputAlipayStoreInfo);
		amountButton = (Button)findViewById(R.id.buttonInputAlipayCodeAmount);
		clearMobileButton = (Button)findViewById(R.id.buttonClearInputAlipayCodeMobile);

		feeTipButton = (Button)findViewById(R.id.buttonLeShuaAlipayCodeTip);
		codeFeeTipText = (TextView)findViewById(R.id.textViewLeShuaAlipayCodeFeeTip);
		directFeeTipText = (TextView)findViewById(R.id.textViewAlipayDirectFeeTip);
		
		amountButton.setOnClickListener(this);
		
		clearMobileImage = (ImageView)findViewById(R.id.imageViewClearInputAlipayCodeMobile);
		// The clear button and its image both start hidden.
		clearMobileButton.setVisibility(View.GONE);
		clearMobileImage.setVisibility(View.GONE);
		
		// Built once here and reused every time the fee tip button is pressed.
		tipDialog = new CommonChooseDialog(this, R.layout.leshua_alipay_code_store_tip, new InputAlipayCodeStoreInfoHandler(this));
		
		readMeCheckBox = (CheckBox)findViewById(R.id.checkBoxReadMe);
		readMeCheckBox.setChecked(readMeChecked);
		changeReadMeButton = (Button)findViewById(R.id.buttonChangeCheckBoxReadMe);
		changeReadMeButton.setOnClickListener(this);
		
		
		viewFlipper = (ViewFlipper)findViewById(R.id.viewFlipper);
		buyCodeButton = (Button)findViewById(R.id.buttonSelectBuyCode);
		buyDirectButton = (Button)findViewById(R.id.buttonSelectBuyDirect);
		
		amountAButton = (Button)findViewById(R.id.buttonInputAlipayCodeAmountA);
		clearAccountButton = (Button)findViewById(R.id.buttonClearInputAlipayAccount);
		storeAccountInfoButton = (Button)findViewById(R.id.buttonInputAlipayStoreAccountInfo);
		
		accountEdit = (EditText)findViewById(R.id.editTextInputAlipayAccount);
		clearAccountImage = (ImageView)findViewById(R.id.imageViewClearInputAlipayAccount);
		amountTextA= (TextView)findViewById(R.id.textInputAlipayCodeAmountA);
		
		// Runs before initListeners, so the setText calls here fill the fields before any text
		// watcher is attached.
		restoreInputs();
		// Starts at "13", the id onClick also sets when the direct page is chosen.
		device.setStoreApplicationID("13");
		showCodeFeeTip();
		showDirectFeeTip();
		// Only when directMode is false: the id is set to "13", the flipper steps back and the
		// account field takes focus.
		if (!directMode) {
			device.setStoreApplicationID("13");
			viewFlipper.showPrevious();
			accountEdit.requestFocus();
		}
	}
	
	private void initListeners() {
		mobileEdit.addTextChangedListener(new InputAlipayCodeStoreInfoTextWatcher(this));
		
		accountEdit.addTextChangedListener(new InputAlipayCodeStoreInfoSecondTextWatcher(this));
		
		feeTipButton.setOnClickListener(this);
		storeInfoButton.setOnClickListener(this);
		clearMobileButton.setOnClickListener(this);
		
		buyDirectButton.setOnClickListener(this);
		buyCodeButton.setOnClickListener(this);
		amountAButton.setOnClickListener(this);
		clearAccountButton.setOnClickListener(this);
		storeAccountInfoButton.setOnClickListener(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Saves the trimmed inputs so mobile and account hold the latest text while the screen is
		// paused.
		mobile = mobileEdit.getText().toString().trim();
		account = accountEdit.getText().toString().trim();
	}
	
	private void restoreInputs() {
		mobileEdit.setText(mobile);
		showCodeAmount(codeAmountIndex);
		
		accountEdit.setText(account);
		// showDirectAmount reads directAmountIndex itself, so the argument passed here does not
		// change what is shown.
		showDirectAmount(codeAmountIndex);
	}
	
	private void submitDirectRecharge() {
		
		// Hides the soft keyboard only when a focused view with a window token exists, which
		// avoids calling through a null view.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		account = accountEdit.getText().toString().trim();
		// Dashes are removed before the length check, so "138-0013-8000" counts as the 11 digits
		// 13800138000.
		account = account.replace("-", "");
		
		if (account.length() != 11) {
			PosCommonUtils.showToast(this, getString(R.string.alipay_not_right));
			accountEdit.requestFocus();
			return;					
		}
		
		// A 1, then a digit from 3 to 8, then eight more digits: 13800138000 passes, 19800138000
		// fails. The length check above already rejected anything that is not 11 characters long.
		Pattern pattern = Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9])\\d{8}$");
		Matcher matcher = pattern.matcher(account);
		if (!matcher.matches()) {
			PosCommonUtils.showToast(this, getString(R.string.alipay_not_right));
			accountEdit.requestFocus();
			return;
		}
		
		// The read-me tick is only required on this direct path; submitCodeStore has no such
		// check.
		readMeChecked = readMeCheckBox.isChecked();
		if (!readMeChecked) {
			PosCommonUtils.showToast(this, getString(R.string.must_read_readme_first));
			readMeCheckBox.requestFocus();
			return;
		}
		
		String amountStr = directAmounts[directAmountIndex];
		device.setStoreApplicationUserID(account);
		device.setStoreApplicationUserName(account);
		// Yuan text to fen by multiplying as a double and casting, which truncates: "100" becomes
		// 10000.
		int fen = (int)(Double.parseDouble(amountStr) * 100.0);
		
		device.setAmount(fen);
		device.setAmountString(PosCommonUtils.formatFenToYuan(fen));
		
		// Both transfer amounts start equal to the fen value and the pay amount starts at 0;
		// handleCommand replaces them with the server's figures.
		device.setTransferAmount(fen);
		device.setTransferDeepAmount(fen);
		
		device.setPayAmount(0);
		device.setPayAmountString(PosCommonUtils.formatFenToYuan(0));
		
		device.setGoodsName("支付宝直充");
		device.setGoodsDetail(account);
		device.setGoodsProvider("示例支付服务商");
		
		device.setPinPadPayNotifyMobile(account);
		
		PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
		
		// Sends the account and fen to the server; the reply reaches handleCommand under the tag
		// "createLeShuaAlipayDirectRechargeOrder".
		new CommunicationThread(device, commHandler, "createLeShuaAlipayDirectRechargeOrder", account, fen).start();
	}
	
	/**
	 * Same steps as submitDirectRecharge, but reads the mobile field, shows the code-store error
	 * text, skips the read-me check and uses a different tag.
	 */
	private void submitCodeStore() {

		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		mobile = mobileEdit.getText().toString().trim();
		mobile = mobile.replace("-", "");
		
		if (mobile.length() != 11) {
			PosCommonUtils.showToast(this, getString(R.string.alipay_code_mobile_not_right));
			mobileEdit.requestFocus();
			return;					
		}
		
		Pattern pattern = Pattern.compile("^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9])\\d{8}$");
		Matcher matcher = pattern.matcher(mobile);
		if (!matcher.matches()) {
			PosCommonUtils.showToast(this, getString(R.string.alipay_code_mobile_not_right));
			mobileEdit.requestFocus();
			return;
		}
		
		String amountStr = codeAmounts[codeAmountIndex];
		device.setStoreApplicationUserID(mobile);
		device.setStoreApplicationUserName(mobile);
		// Conversion here goes through PosCommonUtils.yuanToFen instead of the double arithmetic
		// used on the direct path.
		int fen = PosCommonUtils.yuanToFen(amountStr);
		
		device.setAmount(fen);
		device.setAmountString(PosCommonUtils.formatFenToYuan(fen));
		
		device.setTransferAmount(fen);
		device.setTransferDeepAmount(fen);
		
		device.setPayAmount(0);
		device.setPayAmountString(PosCommonUtils.formatFenToYuan(0));

		device.setGoodsName("支付宝充值码充值");
		device.setGoodsDetail(mobile);
		device.setGoodsProvider("示例支付服务商");
		
		device.setPinPadPayNotifyMobile(mobile);
		
		PosCommonUtils.showCancelableProgress(_this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
		
		new CommunicationThread(device, commHandler, "createLeShuaAlipayCodeStoreOrder", mobile, fen).start();
	}
	
	private void clearMobile() {
		mobileEdit.setText("");
	}
	
	private void clearAccount() {
		accountEdit.setText("");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request code 0 comes from the code amount picker and 1 from the direct amount picker,
		// matching the startActivityForResult calls in onClick. An INDEX of -1 keeps the previous
		// choice, and a missing extra gives 0, the first amount.
		switch (requestCode) {
		case 0:
			int index = data.getIntExtra("INDEX", 0);
			if (index != -1) {
				codeAmountIndex = index;
			}
			showCodeAmount(codeAmountIndex);
			break;
		case 1:
			index = data.getIntExtra("INDEX", 0);
			if (index != -1) {
				directAmountIndex = index;
			}
			showDirectAmount(directAmountIndex);
			break;
		}
	}
	
	/**
	 * Null guard only; init always assigns both fee items before this runs.
	 */
	private void showCodeFeeTip() {
		if (codeFeeItem != null) {
			codeFeeTipText.setText(codeFeeItem.getNotify_msg());
		}
	}
	
	private void showDirectFeeTip() {
		if (directFeeItem != null) {
			directFeeTipText.setText(directFeeItem.getNotify_msg());
		}
	}
	
	/**
	 * Reads codeAmountIndex rather than its parameter and appends the unit text, so choice "50"
	 * shows as "50" followed by unitText.
	 */
	private void showCodeAmount(int index) {
		amountText.setText(codeAmounts[codeAmountIndex] + this.unitText);
	}
	
	private void showDirectAmount(int index) {
		amountTextA.setText(directAmounts[directAmountIndex] + this.unitText);
	}
	
	private CommonChooseDialog tipDialog;
	
	@Override
	public void onClick(View v)
	{
		// Only the two page-switch buttons change directMode and the store application id; the
		// other buttons clear, pick, toggle or submit.
		switch (v.getId()) {
		case R.id.buttonSelectBuyCode:
			directMode = false;
			// The code page uses application id "14", and the direct page uses "13".
			device.setStoreApplicationID("14");
			
			mobileEdit.requestFocus();
			viewFlipper.showNext();
			break;
		case R.id.buttonClearInputAlipayAccount:
			clearAccount();
			break;
		case R.id.buttonInputAlipayCodeAmountA:
			// No picker is opened when there are no amounts to choose from.
			if ((directAmounts == null) || (directAmounts.length == 0)) {
				return;
			}
			
			Intent intentA = new Intent();
			Bundle builderA = new Bundle();
			// Extras read by SelectChooseItemActivity: no images, the amount array and the picker
			// title.
			builderA.putBoolean("flagShowImage", false);
			builderA.putStringArray("dataArray", directAmounts);
			builderA.putString("titleName", "选择充值金额");
			intentA.putExtras(builderA);
			intentA.setClass(this, SelectChooseItemActivity.class);
			startActivityForResult(intentA, 1);
			break;
		case R.id.buttonChangeCheckBoxReadMe:
			// A separate button flips the checkbox. The current state is read first, so
			// readMeChecked holds the value before the flip.
			readMeChecked = readMeCheckBox.isChecked();
			if (readMeChecked) {
				readMeCheckBox.setChecked(false);
			} else {
				readMeCheckBox.setChecked(true);
			}
			break;
		case R.id.buttonInputAlipayStoreAccountInfo:
			submitDirectRecharge();
			break;
		case R.id.buttonSelectBuyDirect:
			directMode = true;
			device.setStoreApplicationID("13");
			
			accountEdit.requestFocus();
			viewFlipper.showPrevious();
			break;
		case R.id.buttonClearInputAlipayCodeMobile:
			clearMobile();
			break;
		case R.id.buttonInputAlipayCodeAmount:
			if ((codeAmounts == null) || (codeAmounts.length == 0)) {
				return;
			}
			
			Intent intent = new Intent();
			Bundle builder = new Bundle();
			builder.putBoolean("flagShowImage", false);
			builder.putStringArray("dataArray", codeAmounts);
			builder.putString("titleName", "选择充值金额");
			intent.putExtras(builder);
			intent.setClass(this, SelectChooseItemActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.buttonLeShuaAlipayCodeTip:
			tipDialog.show();
			break;
		case R.id.buttonInputAlipayStoreInfo:
			submitCodeStore();
			break;
		}
	}
	
	@Override
	public void handleCommand(ApiResult result)
	{
		// First-stage replies are handled by tag; any non-zero code shows the server error and
		// stops the flow there.
		if (result.matchesTag("createLeShuaAlipayDirectRechargeOrder"))
		{
			if (result.getCode() != 0) {	
				PosCommonUtils.showResponseErrorDialog(context, result);
				return;
			}
			
			String mach_id = result.getStringValue("mach_id");
			String mach_order_id = result.getStringValue("mach_order_id");
			String transfer_amount = result.getStringValue("transfer_amount");
			String amount = result.getStringValue("amount");
			String goods_name = result.getStringValue("goods_name");
			String goods_detail = result.getStringValue("goods_detail");
			String goods_provider = result.getStringValue("goods_provider");
			String application_id = result.getStringValue("application_id");
			String pay_order_id = result.getStringValue("pay_order_id");
			String product_amount = result.getStringValue("product_amount");
			
			int transferF = 0;
			int payF = 0;
			int productF = 0;
			
			// If any parse fails, an error dialog is shown and no order is created.
			try {
				// The three server values are whole fen; a null or non-numeric value ends in the
				// catch below.
				transferF = Integer.parseInt(transfer_amount);
				payF = Integer.parseInt(amount);
				productF = Integer.parseInt(product_amount);
			} catch (Exception e) {
				PosCommonUtils.showTitledDialog(_this, getString(R.string.system_fail));
				return;
			}
			
			// The server's figures replace those set at submit: the amount becomes product_amount,
			// and the application id and goods fields become the server's values.
			device.setAmount(productF);
			device.setAmountString(PosCommonUtils.formatFenToYuan(productF));
			device.setLeshuaPayOrderId(pay_order_id);
			device.setStoreApplicationID(application_id);
			
			device.setGoodsName(goods_name);
			device.setGoodsDetail(goods_detail);
			device.setGoodsProvider(goods_provider);
			
			device.setMachID(mach_id);
			device.setMachOrderID(mach_order_id);
			device.setTransferAmount(transferF);
			// The deep amount is set to ten times the transfer amount, so 5000 becomes 50000.
			device.setTransferDeepAmount(transferF * 10);
			
			device.setPayAmount(payF);
			device.setPayAmountString(PosCommonUtils.formatFenToYuan(payF));
			
			// Must be set before the second request starts, because handleCreateLeposOrder reads
			// it to choose the direct or the code dialog.
			codeStoreOrder = false;
			
			PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
			// The second stage sends no extra arguments; it works from the device fields filled
			// above.
			new CommunicationThread(device, commHandler, "leshuaCreateLeposOrder").start();
			
			return;
		}
		
		// Same handling as the direct branch, except that codeStoreOrder becomes true.
		if (result.matchesTag("createLeShuaAlipayCodeStoreOrder"))
		{
			if (result.getCode() != 0) {	
				PosCommonUtils.showResponseErrorDialog(context, result);
				return;
			}
			
			String mach_id = result.getStringValue("mach_id");
			String mach_order_id = result.getStringValue("mach_order_id");
			String transfer_amount = result.getStringValue("transfer_amount");
			String amount = result.getStringValue("amount");
			String goods_name = result.getStringValue("goods_name");
			String goods_detail = result.getStringValue("goods_detail");
			String goods_provider = result.getStringValue("goods_provider");
			String application_id = result.getStringValue("application_id");
			String pay_order_id = result.getStringValue("pay_order_id");
			String product_amount = result.getStringValue("product_amount");
			
			int transferF = 0;
			int payF = 0;
			int productF = 0;
			
			try {
				transferF = Integer.parseInt(transfer_amount);
				payF = Integer.parseInt(amount);
				productF = Integer.parseInt(product_amount);
			} catch (Exception e) {
				PosCommonUtils.showTitledDialog(_this, getString(R.string.system_fail));
				return;
			}
			
			device.setAmount(productF);
			device.setAmountString(PosCommonUtils.formatFenToYuan(productF));
			device.setLeshuaPayOrderId(pay_order_id);
			device.setStoreApplicationID(application_id);
			
			device.setGoodsName(goods_name);
			device.setGoodsDetail(goods_detail);
			device.setGoodsProvider(goods_provider);
			
			device.setMachID(mach_id);
			device.setMachOrderID(mach_order_id);
			device.setTransferAmount(transferF);
			device.setTransferDeepAmount(transferF * 10);
			
			device.setPayAmount(payF);
			device.setPayAmountString(PosCommonUtils.formatFenToYuan(payF));
			
			codeStoreOrder = true;
			
			PosCommonUtils.showCancelableProgress(this, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
			new CommunicationThread(device, commHandler, "leshuaCreateLeposOrder").start();
			
			return;
		}
		
		// The second-stage reply goes to handleCreateLeposOrder; tags matching none of the three
		// branches are ignored.
		if (result.matchesTag("leshuaCreateLeposOrder")) {
			handleCreateLeposOrder(result);
			return;
		}
		
	}
	
	/**
	 * On code 0 the reply model is cast to LeshuaCreateLeposOrderResultBean. Its pay order id and
	 * merchant id are copied into the transaction data and the device, then the dialog for the
	 * pending order type is shown. A null model or a non-zero code shows the error dialog.
	 */
	private void handleCreateLeposOrder(ApiResult result)
	{
		if (result.getCode() == 0)
		{
			LeshuaCreateLeposOrderResultBean bean = (LeshuaCreateLeposOrderResultBean)result.getModel();
			if (bean != null)
			{
				myApplication.getTransactionData().setMerchantOrderNo(bean.getPayorder_id());
				// The batch number is filled from the merchant id.
				myApplication.getTransactionData().setBatchNumber(bean.getMerchant_id());
				
				device.setLeposMachId(bean.getMerchant_id());
				device.setLeposMachOrderId(bean.getPayorder_id());
				
				if (codeStoreOrder) {
					showCodeStoreConfirmDialog();
				} else {
					showDirectRechargeConfirmDialog();
				}
				
			} else {
				PosCommonUtils.showResponseErrorDialog(_this, result);
			}
			
		} else {
			PosCommonUtils.showResponseErrorDialog(_this, result);
		}
	}
	
	/**
	 * Builds three rows for the confirm dialog: the account, the amount and the fee. The fee is
	 * payAmount minus amount, so a pay amount of 5075 and an amount of 5000 show the 75-fen
	 * difference in yuan.
	 */
	private void showDirectRechargeConfirmDialog() {
		List<ApplicationCofirmDialogShowItem> items = new ArrayList<ApplicationCofirmDialogShowItem>();
		ApplicationCofirmDialogShowItem item = new ApplicationCofirmDialogShowItem();
		item.setName("支付宝账号：");
		item.setName_show_type(0);
		item.setValue(account);
		item.setValue_show_type(0);
		items.add(item);
		
		ApplicationCofirmDialogShowItem item0 = new ApplicationCofirmDialogShowItem();
		item0.setName("充值金额：");
		item0.setName_show_type(0);
		item0.setValue(device.getAmountString() + "元");
		item0.setValue_show_type(1);
		items.add(item0);
		
		ApplicationCofirmDialogShowItem item1 = new ApplicationCofirmDialogShowItem();
		item1.setName("手续费：");
		item1.setName_show_type(0);
		item1.setValue(PosCommonUtils.formatFenToYuan((device.getPayAmount() - device.getAmount())) + "元");
		item1.setValue_show_type(1);
		items.add(item1);
		
		// Any dialog still held is dismissed first, so only one confirm dialog is open at a time.
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
		// The direct flow answers through InputAlipayCodeStoreInfoResultHandler, while the code
		// flow uses InputAlipayCodeStoreInfoConfirmHandler.
		confirmDialog = new ApplicationCommonConfirmDialog(this, items, new InputAlipayCodeStoreInfoResultHandler(this));
		confirmDialog.show();
	}
	
	/**
	 * Same rows as the direct dialog, but the first row shows the mobile number instead of the
	 * account.
	 */
	private void showCodeStoreConfirmDialog() {
		List<ApplicationCofirmDialogShowItem> items = new ArrayList<ApplicationCofirmDialogShowItem>();
		ApplicationCofirmDialogShowItem item = new ApplicationCofirmDialogShowItem();
		item.setName("手机号码：");
		item.setName_show_type(0);
		item.setValue(mobile);
		item.setValue_show_type(0);
		items.add(item);
		
		ApplicationCofirmDialogShowItem item0 = new ApplicationCofirmDialogShowItem();
		item0.setName("充值金额：");
		item0.setName_show_type(0);
		item0.setValue(device.getAmountString() + "元");
		item0.setValue_show_type(1);
		items.add(item0);
		
		ApplicationCofirmDialogShowItem item1 = new ApplicationCofirmDialogShowItem();
		item1.setName("手续费：");
		item1.setName_show_type(0);
		item1.setValue(PosCommonUtils.formatFenToYuan((device.getPayAmount() - device.getAmount())) + "元");
		item1.setValue_show_type(1);
		items.add(item1);
		
		if (confirmDialog != null) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
		confirmDialog = new ApplicationCommonConfirmDialog(this, items, new InputAlipayCodeStoreInfoConfirmHandler(this));
		confirmDialog.show();
	}
	
	/**
	 * Holds the confirm dialog currently shown, so the next show call can dismiss it before
	 * replacing it.
	 */
	ApplicationCommonConfirmDialog confirmDialog;
	
}
