/*
 * Lets the user enter a mobile number and pick a top-up amount, then runs a chain of background
 * requests to create and confirm the order. Amount options load through the
 * "getMobileStorePreferentialInfo" request, whose reply is parsed into preferentialItems and the
 * display strings in amountItems. The user picks an index with SelectChooseItemActivity.
 * Submitting checks the number and fills the shared device object, then sends
 * "createMobileStoreOrder". handleCommand sends "leshuaCreateLeposOrder" when that succeeds, and
 * its result opens the confirmation dialog, so each step needs the device fields the step before
 * it set.
 */
package com.ixdevo.mach.android.openpos.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.ApplicationCofirmDialogShowItem;
import com.ixdevo.mach.android.openpos.bean.LeshuaCreateLeposOrderResultBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.ApplicationCommonConfirmDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputMobileStoreInfoActivity extends MyActivity {

	TopBar topBar;
	EditText mobileInput;
	Button clearButton;
	ImageView clearImage;
	private Button storeInfoButton;
	private TextView amountText;
	private Button selectAmountButton;

	ApplicationCommonConfirmDialog confirmDialog;

	/**
	 * Amounts in fen, like every amount below.
	 */
	public final int[] amountValues = { 3000, 5000, 10000, 30000, 50000 };

	public int selectedIndex = 0;
	public String mobileNumber;

	private String[] amountItems;
	/**
	 * Always false here, so a list fetched in the background selects index 0 instead of opening
	 * the picker.
	 */
	private boolean openSelectOnLoad = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_mobile_store_info);

		// Resets the choice on each creation, so loadPreferentialInfo begins from the first
		// option.
		selectedIndex = 0;

		topBar = (TopBar) this.findViewById(R.id.topBar);

		topBar.setActionListener(new InputMobileStoreTopBarListener(this));

		initViews();

	}

	public void initViews() {
		// Sets the application ID before any request uses device; the order reply can overwrite it
		// later.
		device.setStoreApplicationID("16");

		mobileInput = (EditText) findViewById(R.id.editTextInputMobile);
		
		clearImage = (ImageView) findViewById(R.id.imageViewClearInputMobile);
		clearButton = (Button) findViewById(R.id.buttonClearInputMobile);
		clearButton.setOnClickListener(this);

		clearImage.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);

		storeInfoButton = (Button) findViewById(R.id.buttonInputMobileStoreInfo);
		storeInfoButton.setOnClickListener(this);

		amountText = (TextView) findViewById(R.id.textViewShowAmount);

		selectAmountButton = (Button) findViewById(R.id.buttonSelectMobileAmount);
		selectAmountButton.setOnClickListener(this);

		mobileInput.addTextChangedListener(new MobileInputWatcher(this));

		loadPreferentialInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Saved here and written back into the input by loadPreferentialInfo.
		mobileNumber = mobileInput.getText().toString().trim();
	}
	
	private void	loadPreferentialInfo() {
		mobileInput.setText(mobileNumber);

		// Does nothing until amountItems exists; handleCommand later selects index 0 once the list
		// arrives.
		selectAmount(selectedIndex);
		
		if (amountItems == null || amountItems.length == 0) {
			PosCommonUtils.showCancelableProgress(_this,
					getString(R.string.deal_with_title),
					getString(R.string.deal_with_content));
			new CommunicationThread(device, commHandler,
					"getMobileStorePreferentialInfo").start();
		}
	}

	/**
	 * Checks the number, then fills the payment fields in device from the chosen option and starts
	 * order creation. If no valid option is loaded, it fetches the list again instead.
	 */
	private void createOrder() {

		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}

		String mobile;
		boolean bMobileRight = false;

		mobile = mobileInput.getText().toString().trim();
		// Dashes are removed before the length test, so "138-1234-5678" becomes "13812345678" and
		// passes the 11-digit check.
		mobile = mobile.replace("-", "");

		mobileNumber = mobile;
		if (mobile.length() != 11) {
			PosCommonUtils.showTitledDialog(this,
					getString(R.string.mobile_not_right));
			mobileInput.requestFocus();
		} else {
			// Accepts only 11 digits that start with 13 through 18; for example "19912345678"
			// fails here even though its length is right.
			String regex = "^(13[0-9]|14[0-9]|15[0-9]|16[0-9]|17[0-9]|18[0-9])\\d{8}$";
			Pattern r = Pattern.compile(regex);
			Matcher m = r.matcher(mobileNumber);

			if (!m.matches()) {
				PosCommonUtils.showTitledDialog(this,
						getString(R.string.mobile_not_right));
				mobileInput.requestFocus();
			} else {
				bMobileRight = true;
			}
		}

		// The index check protects preferentialItems.get when the list is empty or the stored
		// index is out of range.
		if (bMobileRight && selectedIndex >= 0 && selectedIndex < preferentialItems.size()) {
			device.setStoreApplicationUserID(mobileNumber);
			device.setStoreApplicationUserName(mobileNumber);
			// Face amount is used for both amount and pay amount at first; handleCommand replaces
			// both with the server's figures.
			int amount = preferentialItems.get(selectedIndex).faceAmount;
			device.setAmount(amount);
			device.setAmountString(PosCommonUtils.formatFenToYuan(amount));

			device.setTransferAmount(0);
			device.setTransferDeepAmount(0);
			device.setPayAmount(amount);
			device.setPayAmountString(PosCommonUtils.formatFenToYuan(amount));
			device.setGoodsName("手机充值");
			device.setGoodsDetail(mobileNumber);
			device.setGoodsProvider("示例供应商");
			device.setPinPadPayNotifyMobile(mobileNumber);

			PosCommonUtils.showCancelableProgress(_this,
					getString(R.string.deal_with_title),
					getString(R.string.deal_with_content));

			new CommunicationThread(device, commHandler,
					"createMobileStoreOrder").start();
		} else if (bMobileRight) {
			PosCommonUtils.showCancelableProgress(_this,
					getString(R.string.deal_with_title),
					getString(R.string.deal_with_content));
			new CommunicationThread(device, commHandler,
					"getMobileStorePreferentialInfo").start();
		}
	}

	/**
	 * Builds the rows shown for confirmation: number, amount, and either a fee or a discount found
	 * from payAmount minus amount.
	 */
	private void showConfirmDialog() {
		List<ApplicationCofirmDialogShowItem> dialogShowItems = new ArrayList<ApplicationCofirmDialogShowItem>();
		ApplicationCofirmDialogShowItem showItem = new ApplicationCofirmDialogShowItem();
		showItem.setName("手机号码：");
		showItem.setName_show_type(0);
		showItem.setValue(mobileNumber);
		showItem.setValue_show_type(0);
		dialogShowItems.add(showItem);

		ApplicationCofirmDialogShowItem showItem2 = new ApplicationCofirmDialogShowItem();
		showItem2.setName("充值金额：");
		showItem2.setName_show_type(0);
		showItem2.setValue(device.getAmountString() + "元");
		showItem2.setValue_show_type(1);
		dialogShowItems.add(showItem2);

		// A difference of zero still takes the fee branch. With amount 10000 and pay 9800 it goes
		// to the else branch and shows a 200 fen discount.
		if(device.getPayAmount() - device.getAmount() >= 0){
			ApplicationCofirmDialogShowItem showItem3 = new ApplicationCofirmDialogShowItem();
			showItem3.setName("手续费：");
			showItem3.setName_show_type(0);
			showItem3.setValue(PosCommonUtils.formatFenToYuan(device.getPayAmount() - device.getAmount()) + "元");
			showItem3.setValue_show_type(1);
			dialogShowItems.add(showItem3);
		}else{
			ApplicationCofirmDialogShowItem showItem3 = new ApplicationCofirmDialogShowItem();
			showItem3.setName("优惠金额：");
			showItem3.setName_show_type(0);
			showItem3.setValue(PosCommonUtils.formatFenToYuan(device.getAmount() - device.getPayAmount()) + "元");
			showItem3.setValue_show_type(1);
			dialogShowItems.add(showItem3);
		}

		// Any earlier dialog is dismissed first, so repeated results never stack two dialogs.
		if(confirmDialog != null){
			confirmDialog.dismiss();
			confirmDialog = null;
		}
		confirmDialog = new ApplicationCommonConfirmDialog(this, dialogShowItems,
				new ConfirmDialogCallback(this));
		confirmDialog.show();

	}

	private void clearConfirmInput() {
	}

	public ArrayList<PreferentialItem> preferentialItems = new ArrayList<PreferentialItem>();

	/**
	 * The index is stored even when it is invalid; the label is only updated for a valid, non-null
	 * entry.
	 */
	private void selectAmount(int index) {
		selectedIndex = index;

		if ((amountItems == null) || (selectedIndex >= amountItems.length)
				|| (selectedIndex < 0)
				|| (amountItems[selectedIndex] == null)) {
			return;
		}

		amountText
				.setText(amountItems[selectedIndex]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonClearInputMobile: {
			mobileInput.setText("");
		}
			break;
		case R.id.buttonClearInputConfirmMobile:
			clearConfirmInput();
			break;

		// With no options yet, this press only fetches them; the user must press again to open the
		// picker.
		case R.id.buttonSelectMobileAmount:
			if (amountItems == null || amountItems.length == 0) {
				PosCommonUtils.showCancelableProgress(_this,
						getString(R.string.deal_with_title),
						getString(R.string.deal_with_content));
				new CommunicationThread(device, commHandler,
						"getMobileStorePreferentialInfo").start();
			} else {
				Intent i = new Intent();

				Bundle b = new Bundle();
				b.putBoolean("flagShowImage", false);
				b.putStringArray("dataArray", amountItems);
				b.putString("titleName", "选择充值金额");

				i.putExtras(b);
				i.setClass(this, SelectChooseItemActivity.class);
				// Request code 10 is the one onActivityResult looks for.
				startActivityForResult(i, 10);
			}
			break;

		case R.id.buttonInputMobileStoreInfo:
			createOrder();

			break;
		default:
			break;
		}
	}

	@Override
	public void handleCommand(ApiResult apiResult) {
		// First reply in the chain; its success sends "leshuaCreateLeposOrder".
		if (apiResult.matchesTag("createMobileStoreOrder")) {
			if (apiResult.getCode() != 0) {
				PosCommonUtils.showResponseErrorDialog(context, apiResult);
			} else {
				String mach_id = apiResult.getStringValue("mach_id");
				String mach_order_id = apiResult.getStringValue("mach_order_id");
				String transfer_amount_str = apiResult
						.getStringValue("transfer_amount");
				String amount_str = apiResult.getStringValue("amount");
				String good_name = apiResult.getStringValue("goods_name");
				String good_detail = apiResult.getStringValue("goods_detail");
				String good_provider = apiResult
						.getStringValue("goods_provider");
				String application_id = apiResult
						.getStringValue("application_id");
				String pay_order_id = apiResult
						.getStringValue("pay_order_id");
				String product_amount_str = apiResult
						.getStringValue("product_amount");

				// Amounts start at 0 and are only used when all three parse.
				int transfer_amount = 0;
				int amount = 0;
				int product_amount = 0;

				// On any parse failure an error dialog is shown and no order is created.
				try {
					transfer_amount = Integer.parseInt(transfer_amount_str);
					amount = Integer.parseInt(amount_str);
					product_amount = Integer.parseInt(product_amount_str);
				} catch (Exception e) {
					PosCommonUtils.showTitledDialog(_this, getString(R.string.system_fail));
					return;
				}

				// product_amount becomes the displayed amount and amount becomes what is paid, so
				// their difference drives the fee or discount row.
				device.setAmount(product_amount);
				device.setAmountString(PosCommonUtils.formatFenToYuan(product_amount));
				device.setLeshuaPayOrderId(pay_order_id);
				device.setStoreApplicationID(application_id);
				device.setGoodsName(good_name);
				device.setGoodsDetail(good_detail);
				device.setGoodsProvider(good_provider);
				device.setMachID(mach_id);
				device.setMachOrderID(mach_order_id);

				device.setTransferAmount(transfer_amount);
				// The deep amount is ten times the transfer amount, e.g. 50 gives 500.
				device.setTransferDeepAmount(transfer_amount * 10);
				device.setPayAmount(amount);
				device.setPayAmountString(PosCommonUtils.formatFenToYuan(amount));

				// 创建支付订单
				PosCommonUtils.showCancelableProgress(this,
						getString(R.string.deal_with_title),
						getString(R.string.deal_with_content));
				new CommunicationThread(device, commHandler,
						"leshuaCreateLeposOrder").start();
			}
		} else if (apiResult.matchesTag("getMobileStorePreferentialInfo")) {
			if (apiResult.getCode() != 0) {
				PosCommonUtils.showResponseErrorDialog(context, apiResult);
			} else {
				String query_result = apiResult
						.getStringValue("query_result");

				if (preferentialItems != null) {
					// Old options are dropped before parsing, so a reply replaces the list instead
					// of adding to it.
					preferentialItems.clear();
				}

				if (query_result != null && !query_result.equals("")) {
					parsePreferentialInfo(query_result);
				}

				// An empty reply leaves amountItems as it was, even though preferentialItems is
				// now empty.
				if (preferentialItems != null && preferentialItems.size() > 0) {
					amountItems = new String[preferentialItems.size()];
					for (int i = 0; i < amountItems.length; i++) {
						Double faceAmount = preferentialItems.get(i).faceAmount
								.doubleValue() / 100;
						Double payAmount = preferentialItems.get(i).payAmount
								.doubleValue() / 100;
						// Face 10000 and pay 9800 give "100.00 (" + price + "98.00)" + yuan; equal
						// values give only the face amount.
						if (!faceAmount.equals(payAmount)) {
							amountItems[i] = String.format("%.2f", faceAmount)
									+ " ("
									+ getResources().getString(R.string.price)
									+ String.format("%.2f", payAmount) + ")"
									+ getResources().getString(R.string.yuan_text);
						} else {
							amountItems[i] = String.format("%.2f", faceAmount)
									+ getResources().getString(R.string.yuan_text);
						}
					}
				}

				if (openSelectOnLoad) {

					Intent i = new Intent();

					Bundle b = new Bundle();
					b.putBoolean("flagShowImage", false);
					b.putStringArray("dataArray", amountItems);
					b.putString("titleName", "选择充值金额");

					i.putExtras(b);
					i.setClass(_this, SelectChooseItemActivity.class);
					startActivityForResult(i, 10);
				} else {
					// Shows the first option's label; selectedIndex also resets to 0.
					selectAmount(0);
				}
			}
		} else if (apiResult.matchesTag("leshuaCreateLeposOrder")) {
			handleOrderResult(apiResult);
		}
	}

	/**
	 * Last step of the chain: stores the returned pay order and merchant IDs in the transaction
	 * data and device, then asks the user to confirm. A failure code or a null model shows the
	 * error instead.
	 */
	private void handleOrderResult(ApiResult apiResult) {
		if (apiResult.getCode() == 0) {
			LeshuaCreateLeposOrderResultBean resultBean = (LeshuaCreateLeposOrderResultBean) apiResult
					.getModel();
			if (resultBean != null) {
				// 保存订单号
				myApplication.getTransactionData().setMerchantOrderNo(resultBean.getPayorder_id());
				myApplication.getTransactionData().setBatchNumber(resultBean.getMerchant_id());

				device.setLeposMachId(resultBean.getMerchant_id());
				device.setLeposMachOrderId(resultBean.getPayorder_id());

				showConfirmDialog();
			} else {
				PosCommonUtils.showResponseErrorDialog(_this, apiResult);
			}

		} else {
			PosCommonUtils.showResponseErrorDialog(_this, apiResult);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10:
			// Negative indexes are ignored, keeping the previous choice; a missing extra counts as
			// 0.
			if (data.getIntExtra("INDEX", 0) >= 0) {
				selectedIndex = data.getIntExtra("INDEX", 0);
				selectAmount(selectedIndex);
			}
			break;
		default:
			break;
		}
	};

	// Parses "face|pay|face|pay..." entries recursively into preferentialItems
	private void parsePreferentialInfo(String info) {
		// Trace "10000|9800|5000|5000": first item 10000/9800, then the rest "5000|5000" gives
		// 5000/5000, and "" ends the recursion. Text without a "|" adds nothing, so a final lone
		// "5000" is dropped. A trailing "5000|" gives pay equal to face. Any non-numeric piece
		// throws NumberFormatException out of Integer.valueOf.
		if (info.contains("|")) {
			PreferentialItem item = new PreferentialItem();

			item.faceAmount = Integer.valueOf(info.substring(0,
					info.indexOf("|")));
			info = info.substring(info.indexOf("|") + 1);

			if (info.contains("|")) {
				item.payAmount = Integer.valueOf(info.substring(0,
						info.indexOf("|")));
				info = info.substring(info.indexOf("|") + 1);
			} else if (info.length() > 0) {
				item.payAmount = Integer.valueOf(info);
			} else {
				item.payAmount = item.faceAmount;
			}

			preferentialItems.add(item);
			parsePreferentialInfo(info);
		}
	}

	/**
	 * One amount option, both values in fen; payAmount differs from faceAmount when a discount
	 * applies.
	 */
	public class PreferentialItem {
		// 面值
		public Integer faceAmount;
		public Integer payAmount;// 实际支付值
	}
}
