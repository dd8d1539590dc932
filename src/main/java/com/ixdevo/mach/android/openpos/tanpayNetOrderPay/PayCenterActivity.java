/*
 * First step of the card payment flow. It shows the amount and lets the user pick a bank and a
 * card type through SelectChooseItemActivity. The card number is either taken from the device,
 * shown read-only, or typed in when manualCardInput is set. bankIndex indexes Device.bankNames and
 * bankAbbrs; cardTypeIndex indexes cardTypeNames and cardTypeCodes, which loadCardTypes rebuilds
 * for each bank. submitPayment treats index 0 of either list as nothing chosen, copies the choices
 * into Device, then handleResult opens InspectInfoActivity. Chooser results come back through
 * onActivityResult, keyed by the request codes.
 */
package com.ixdevo.mach.android.openpos.tanpayNetOrderPay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.android.leshua.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.application.SelectChooseItemActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class PayCenterActivity extends MyActivity {

	/**
	 * The request codes 0, 10 and 20 tell onActivityResult which chooser or screen returned.
	 */
	public static int REQUEST_TENPAY_USER = 0;
	public static int REQUEST_BANK = REQUEST_TENPAY_USER + 10;
	public static int REQUEST_CARD_TYPE = REQUEST_TENPAY_USER + 20;
	public static int REQUEST_CODE_OTHER = 100;

	private Button buttonSelectBank;
	private TextView textShowBank;
	private Button buttonSelectCard;
	private TextView textShowCard;

	EditText editCardNo;
	ImageView imageClearCardNo;
	Button buttonClearCardNo;
	private TextView textAmount;
	private TextView tipsLine;
	private Button buttonPay;

	private boolean initialized;
	public int bankIndex;
	public int cardTypeIndex;
	private int[] cardTypeCodes;

	private String[] cardTypeNames;

	/**
	 * Static, so the value is shared by every instance of this activity. It decides in
	 * updateCardNoField and submitPayment whether the number is typed or comes from the device.
	 */
	public static boolean manualCardInput = false;

	private String cardNo;

	Device device;

	boolean cardNoFilled = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_center);
		device = super.device.getLeShuaDevice();
		// Must run before initViews, because restoreSelections reads cardTypeNames; on a fresh
		// instance bankIndex is 0, so this builds only the placeholder list.
		loadCardTypes(this.bankIndex);
		initViews();
	}

	public void initViews() {
		TopBar topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new PayCenterBackListener(PayCenterActivity.this));
		initialized = true;

		textAmount = (TextView) findViewById(R.id.textViewAmount);
		textAmount.setText("¥" + super.device.getAmountString());

		editCardNo = (EditText) findViewById(R.id.editTextInputCardNo);
		buttonPay = (Button) findViewById(R.id.buttonPay);

		buttonClearCardNo = (Button) findViewById(R.id.buttonClearInputCardNo);
		buttonClearCardNo.setOnClickListener(this);
		imageClearCardNo = (ImageView) findViewById(R.id.imageViewClearInputCardNo);
		buttonClearCardNo.setVisibility(View.GONE);
		imageClearCardNo.setVisibility(View.GONE);

		tipsLine = (TextView) findViewById(R.id.showTipsLine);

		buttonPay.setOnClickListener(this);

		buttonSelectBank = (Button) findViewById(R.id.buttonSelectBank);
		buttonSelectBank.setOnClickListener(this);
		buttonSelectCard = (Button) findViewById(R.id.buttonSelectCard);
		buttonSelectCard.setOnClickListener(this);

		textShowBank = (TextView) findViewById(R.id.textViewShowBank);
		textShowCard = (TextView) findViewById(R.id.textViewShowCard);

		editCardNo.addTextChangedListener(new PayCenterCardNumberWatcher(this));

		// Runs after all views are bound, because the selection handlers write into textShowBank
		// and textShowCard.
		restoreSelections();

		this.updateCardNoField();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.buttonSelectBank:
			this.openChooser(REQUEST_BANK);
			break;
		case R.id.buttonClearInputCardNo:
			editCardNo.setText("");
			break;
		case R.id.buttonSelectCard:
			this.openChooser(REQUEST_CARD_TYPE);
			break;
		case R.id.buttonPay:
			submitPayment();
	        break;
		}

	}

	/**
	 * Index 0 is the placeholder and is skipped. Only codes 2 and 0 update the device's cardType
	 * and set clientType to 4; any other code leaves the device unchanged here.
	 */
	private void applyCardType(int cardTypeIndex) {
		if (cardTypeIndex != 0) {
			int cardType = cardTypeCodes[cardTypeIndex];
			if (cardType == 2
					|| cardType == 0) {
				device.cardType = cardType;
				device.clientType = 4;
			}

		}
	}

	private void restoreSelections() {
		this.onBankSelected(device.bankNames, bankIndex);
		this.onCardTypeSelected(cardTypeNames, cardTypeIndex);
	}

	/**
	 * Keeps the current card type if it still fits the new list, otherwise falls back to the
	 * placeholder. For example, a bank with two types gives a list of length 3, so an old index of
	 * 4 becomes 0.
	 */
	private void resetCardType() {
		if (cardTypeIndex >= 0 && cardTypeIndex < cardTypeNames.length) {
			onCardTypeSelected(cardTypeNames, cardTypeIndex);
		} else {
			onCardTypeSelected(cardTypeNames, 0);
		}
	}

	/**
	 * In manual mode the field shows the last number this activity stored and stays editable;
	 * otherwise it shows the device's display number and is locked.
	 */
	private void updateCardNoField() {
		if (PayCenterActivity.manualCardInput) {
			editCardNo.setText(cardNo);
			editCardNo.setEnabled(true);
		} else {
			editCardNo.setText(device.getDisplayCardNumber());
			editCardNo.setEnabled(false);
		}
		if (bankIndex >= 0) {
			onBankSelected(device.bankNames, bankIndex);
			applyCardType(cardTypeIndex);
		}

	}


	private void submitPayment() {
		// Separators are stripped before the length test: "6222 0212 3456 7890" becomes 16 digits
		// and passes.
		cardNo = editCardNo.getText().toString().trim();
		// remove the separator like '*' and '-' then check the length
		cardNo = cardNo.replace("*", "");
		cardNo = cardNo.replace("-", "");
		cardNo = cardNo.replace(" ", "");
		// The 15–19 digit range is enforced only for typed numbers; a device-read number is not
		// length-checked here.
		if (PayCenterActivity.manualCardInput
				&& (cardNo.length() < 15 || cardNo.length() > 19)) {
			PosCommonUtils.showTitledDialog(PayCenterActivity.this,
					getString(R.string.card_id_is_not_right));
			editCardNo.requestFocus();
			return;
		}
		// Bank is checked before card type, so at most one dialog appears per tap.
		if (bankIndex == 0) {
			PosCommonUtils.showTitledDialog(PayCenterActivity.this,
					getString(R.string.bank_is_null));
			return;
		}

		if (cardTypeIndex == 0) {
			PosCommonUtils.showTitledDialog(PayCenterActivity.this,
					getString(R.string.cardtype_is_null));
			return;
		}

		// The selection is written both to Device fields and through its setters; bankIndex aligns
		// bankNames with bankAbbrs.
		int cardType = cardTypeCodes[cardTypeIndex];
		device.cardType = cardType;
		device.cardTypeName = cardTypeNames[cardTypeIndex];
		device.setCardTypeCode(cardType);
		device.setBankCode(device.bankAbbrs[bankIndex]);
		device.bankName = device.bankNames[bankIndex];
		device.bankCode = device.bankAbbrs[bankIndex];
		device.setBankName(device.bankName);

		// Only typed numbers set payment type 150 and store both the masked form from BankCardUtil
		// and the raw digits.
		if (PayCenterActivity.manualCardInput) {
			device.paymentType = 150;
			device.setPaymentType(150);
			String displayText = BankCardUtil.maskCardNumber(cardNo);
			device.setCardNumber(displayText, cardNo);
		}
		// The keyboard is hidden only when a focused view with a window token exists, which avoids
		// dereferencing a missing window.
		if (getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

		}
		// A locally built success result sends the user straight on to InspectInfoActivity without
		// a server call.
		handleResult(new ApiResult(0));

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String[] dataArray = data.getStringArrayExtra("dataArray");
		int selectedIndex = data.getIntExtra("INDEX", 0);
		// INDEX defaults to 0 when the extra is absent, which selects the placeholder entry.
		if (selectedIndex >= 0) {
			if (requestCode == REQUEST_TENPAY_USER) {
				device.encryptedCardInfo = data
						.getStringExtra("tenpay_user_info");
				device.setMobile(data
						.getStringExtra("tenpay_user_phone"));

				startActivity(PayCenterConfirmPayActivity.class);
			} else if (requestCode == REQUEST_BANK) {

				// The card type is reset before the new bank is applied, so resetCardType falls
				// back to the placeholder instead of keeping an index from the old bank's list.
				this.cardTypeIndex = 0;
				this.onBankSelected(dataArray, selectedIndex);
			} else if (requestCode == REQUEST_CARD_TYPE) {
				this.onCardTypeSelected(dataArray, selectedIndex);
			}
		}
	}

	@Override
	public void handleCommand(ApiResult result) {
		// Only replies tagged createLeShuaShortIDFromTenpay are acted on; any other tag is
		// ignored.
		if (result.matchesTag("createLeShuaShortIDFromTenpay")) {
			handleResult(result);
		}
	}

	private void handleResult(ApiResult apiResult) {
		if (apiResult.getCode() != 0) {
			PosCommonUtils.showResponseErrorDialog(context, apiResult);
		} else {
			startActivity(InspectInfoActivity.class);
		}
	}

	private void loadCardTypes(int bankIndex) {
		// A negative index returns early and leaves the previous arrays in place.
		if (bankIndex < 0 || bankIndex > device.bankNames.length) {
			return;
		}
		if (bankIndex == 0) {
			cardTypeNames = new String[1];
			cardTypeNames[0] = "请选择卡类型";
			cardTypeCodes = new int[1];
			cardTypeCodes[0] = -1;
		} else {
			// The bank's codes are shifted up by one behind a -1 placeholder: {2, 0} becomes {-1,
			// 2, 0}. Names are looked up by code string, so the placeholder's label comes from key
			// "-1".
			String bankCode = device.bankAbbrs[bankIndex];
			int[] cardTypes = device.bankCardTypes
					.get(bankCode);
			cardTypeCodes = new int[cardTypes.length + 1];
			System.arraycopy(cardTypes, 0, cardTypeCodes, 1, cardTypes.length);
			cardTypeCodes[0] = -1;
			cardTypeNames = new String[cardTypeCodes.length];
			for (int i = 0; i < cardTypeCodes.length; i++) {
				cardTypeNames[i] = device.cardTypeNames
						.get(String.valueOf(cardTypeCodes[i]));
			}
		}
	}

	private void openChooser(int requestCode) {
		String[] data = null;
		String title = "";
		if (requestCode == REQUEST_BANK) {
			data = device.bankNames;
			title = "选择银行类型";
		} else if (requestCode == REQUEST_CARD_TYPE) {
			loadCardTypes(bankIndex);
			data = cardTypeNames;
			title = "选择卡类型";
		}
		// The chooser is not opened when the list holds only the placeholder, for example choosing
		// a card type while no bank is selected.
		if (data == null || data.length <= 1)
			return;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("flagShowImage", false);
		bundle.putStringArray("dataArray", data);
		bundle.putIntArray("imageIdArray", null); // null for no images
		bundle.putString("titleName", title);
		intent.putExtras(bundle);
		intent.setClass(PayCenterActivity.this, SelectChooseItemActivity.class);
		startActivityForResult(intent, requestCode);

	}

	private void onBankSelected(String[] dataArray, int index) {
		// An index past the end of the array is ignored, and the current selection is kept.
		if (dataArray == null || dataArray.length - 1 < index) {
			return;
		}
		bankIndex = index;
		String bankName = dataArray[bankIndex];
		textShowBank.setText(bankName);
		loadCardTypes(bankIndex);
		resetCardType();
	}

	private void onCardTypeSelected(String[] dataArray, int index) {
		if (dataArray == null || dataArray.length - 1 < index) {
			return;
		}
		this.cardTypeIndex = index;
		String cardTypeName = dataArray[cardTypeIndex];
		textShowCard.setText(cardTypeName);
		// The device's cardType receives the code even for the placeholder (-1); applyCardType
		// then handles non-placeholder codes.
		int cardType = cardTypeCodes[cardTypeIndex];
		device.cardType = cardType;
		applyCardType(cardTypeIndex);
	}

	/**
	 * Matches the bank abbreviation case-insensitively and falls back to index 0. onBankSelected
	 * reloads cardTypeCodes, so the loop below searches the new bank's list.
	 */
	void restoreFromInfo(String bank, int cardType) {
		this.bankIndex = 0;
		for (int i = 0; i < device.bankAbbrs.length; i++) {
			if (bank.equalsIgnoreCase(device.bankAbbrs[i])) {
				this.bankIndex = i;
				break;
			}
		}
		onBankSelected(device.bankNames, bankIndex);
		this.cardTypeIndex = 0;
		// Searches by card type code rather than name; no match leaves the placeholder index 0.
		for (int i = 0; i < this.cardTypeCodes.length; i++) {
			if (cardTypeCodes[i] == cardType) {
				this.cardTypeIndex = i;
				break;
			}
		}
		onCardTypeSelected(cardTypeNames, cardTypeIndex);
	}

}
