/*
 * Collects the cardholder's verification details for the card chosen on the previous screen,
 * encrypts them, and moves on to the payment confirmation screen. initViews asks
 * getSupportedFields which inputs apply to the device's card type and hides every row that is not
 * listed. submitInfo validates only the rows still shown. encryptCardInfo then writes the plain
 * values and the encrypted bundle into the shared Device before PayCenterConfirmPayActivity
 * starts. The text watchers and the top bar listener are given this activity and reach its
 * package-private fields directly.
 */
package com.ixdevo.mach.android.openpos.tanpayNetOrderPay;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tenpay.input.EncUtil;
import com.ixdevo.android.leshua.Device;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class InspectInfoActivity extends MyActivity {
	private RelativeLayout rlyName;
	private RelativeLayout rlyValidDate;
	private RelativeLayout rlyCvv;
	private RelativeLayout rlyCardId;
	private RelativeLayout rlyMobile;

	private EditText editValidDate;
	private Button buttonValidDateTip;

	EditText editTextName;
	EditText editCvv;
	EditText editCardId;
	EditText editMobile;
	ImageView imageClearName;
	ImageView imageClearCvv;
	ImageView imageClearCardId;
	ImageView imageClearMobile;
	Button buttonClearName;
	Button buttonClearCvv;
	Button buttonClearCardId;
	Button buttonClearMobile;
	private Button buttonNext;

	private CommonChooseDialog validDateDialog;

	private Device device;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_inspect_info);
		// The device must be fetched before initViews, because the field list there reads its
		// cardType and bankCode.
		this.device = super.device.getLeShuaDevice();
		initViews();
	}

	public void initViews() {
		TopBar topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new TopBarBackListener(
				InspectInfoActivity.this));

		// Returns a "|"-separated keyword list; the checks below only test whether each keyword
		// occurs as a substring.
		String fullNeededFields = getSupportedFields(device.cardType, device.bankCode);

		rlyName = (RelativeLayout) findViewById(R.id.rlyName);
		rlyValidDate = (RelativeLayout) findViewById(R.id.rlyValidDate);
		rlyCvv = (RelativeLayout) findViewById(R.id.rlyCVV);
		rlyCardId = (RelativeLayout) findViewById(R.id.rlyCardID);
		rlyMobile = (RelativeLayout) findViewById(R.id.rlyMobile);

		buttonValidDateTip = (Button) findViewById(R.id.buttonValidDateTip);
		buttonValidDateTip.setOnClickListener(this);

		imageClearName = (ImageView) findViewById(R.id.imageViewClearInputName);
		imageClearCvv = (ImageView) findViewById(R.id.imageViewClearInputCVV);
		imageClearCardId = (ImageView) findViewById(R.id.imageViewClearInputCardID);
		imageClearMobile = (ImageView) findViewById(R.id.imageViewClearInputMobile);

		buttonClearName = (Button) findViewById(R.id.buttonClearInputName);
		buttonClearName.setOnClickListener(this);
		buttonClearCvv = (Button) findViewById(R.id.buttonClearInputCVV);
		buttonClearCvv.setOnClickListener(this);
		buttonClearCardId = (Button) findViewById(R.id.buttonClearInputCardID);
		buttonClearCardId.setOnClickListener(this);
		buttonClearMobile = (Button) findViewById(R.id.buttonClearInputMobile);
		buttonClearMobile.setOnClickListener(this);

		editTextName = (EditText) findViewById(R.id.editTextInputName);
		editValidDate = (EditText) findViewById(R.id.editTextInputValidDate);
		editCvv = (EditText) findViewById(R.id.editTextInputCVV);
		editCardId = (EditText) findViewById(R.id.editTextInputCardId);
		editMobile = (EditText) findViewById(R.id.editTextInputMobile);
		buttonNext = (Button) findViewById(R.id.buttonNext);
		buttonNext.setOnClickListener(this);

		// name|cvv|date|cre_id|phone
		if (fullNeededFields.indexOf("name") < 0) {
			// Setting a row to GONE also makes isShown false, so submitInfo skips that field's
			// check without any extra flag.
			rlyName.setVisibility(View.GONE);
		}
		if (fullNeededFields.indexOf("cvv") < 0) {
			rlyCvv.setVisibility(View.GONE);
		}
		if (fullNeededFields.indexOf("date") < 0) {
			rlyValidDate.setVisibility(View.GONE);
		}
		if (fullNeededFields.indexOf("cre_id") < 0) {
			rlyCardId.setVisibility(View.GONE);
		}
		if (fullNeededFields.indexOf("phone") < 0) {
			rlyMobile.setVisibility(View.GONE);
		}

		editTextName.addTextChangedListener(new NameInputWatcher(this));
		editCvv.addTextChangedListener(new InspectInfoFirstTextWatcher(this));
		editCardId
				.addTextChangedListener(new InspectInfoSecondTextWatcher(this));
		editMobile.addTextChangedListener(new InspectInfoThirdTextWatcher(this));

		// Built once here and reused every time the expiry tip button is tapped.
		validDateDialog = new CommonChooseDialog(_this,
				R.layout.valid_date_explan, new InspectInfoHandler(this));
	}

	/*
	 * 根据卡类型来判断支持的输入
	 */
	private String getSupportedFields(int cardType, String bank) {
		// Only cardType drives the result: 0 yields name, ID and phone, and every other value,
		// including -1, also asks for CVV and expiry.
		if (cardType == 0) {
			return "name|cre_id|phone";
		} else {
			return "name|cvv|date|cre_id|phone";
		}

	}

	@Override
	public void onClick(View v) {
		// Each clear button empties its field; setting empty text fires that field's TextWatcher,
		// which is where the clear controls get hidden again.
		switch (v.getId()) {
		case R.id.buttonValidDateTip:
			validDateDialog.show();
			break;
		case R.id.buttonClearInputName:
			editTextName.setText("");
			break;
		case R.id.buttonClearInputCVV:
			editCvv.setText("");
			break;
		case R.id.buttonClearInputCardID:
			editCardId.setText("");
			break;
		case R.id.buttonClearInputMobile:
			editMobile.setText("");
			break;
		case R.id.buttonNext:
			submitInfo();
			break;
		}

	}

	private void submitInfo() {
		// Checks run in the order name, expiry, CVV, ID number, phone; the first failure shows one
		// dialog and returns, so nothing is written to the device until all shown fields pass.
		if (rlyName.isShown()) {
			String name = editTextName.getText().toString().trim();
			if (name.length() <= 0) {
				PosCommonUtils.showTitledDialog(_this,
						"请输入持卡人姓名");
				return;
			}
		}
		if (rlyValidDate.isShown()) {
			String validDate = editValidDate.getText().toString().trim();
			// Expiry must be exactly four characters after trimming, year first then month: "2512"
			// passes and "251" is rejected.
			if (validDate.length() != 4) {
				PosCommonUtils.showTitledDialog(_this,
						"请输入正确的有效期");
				return;
			}
		}
		if (rlyCvv.isShown()) {
			String cvv = editCvv.getText().toString().trim();
			if (cvv.length() <= 0) {
				PosCommonUtils.showTitledDialog(_this,
						"请输入CVV");
				return;
			}
		}
		if (rlyCardId.isShown()) {
			String cardId = editCardId.getText().toString().trim();

			if (cardId.length() <= 0) {
				PosCommonUtils.showTitledDialog(_this,
						"请输入身份证号码");
				return;
			}
		}
		if (rlyMobile.isShown()) {
			String mobile = editMobile.getText().toString().trim();
			if (mobile.length() <= 0) {
				PosCommonUtils.showTitledDialog(_this,
						"请输入银行预留的电话号码");
				return;
			}
		}
		// Element 0 is the encrypted card bundle and element 1 is the plain mobile number.
		String[] encRetMobileArray = this.encryptCardInfo();

		device.encryptedCardInfo = encRetMobileArray[0];
		// encryptCardInfo has already stored the mobile; this sets the same trimmed value again.
		device.setMobile(encRetMobileArray[1]);

		startActivity(PayCenterConfirmPayActivity.class);
	}

	/*
	 * 对卡片信息进行加密
	 */
	private String[] encryptCardInfo() {
		// All five fields are read, even those in hidden rows, so a hidden field contributes
		// whatever text it holds.
		String cardName = editTextName.getText().toString().trim();
		String cardMobile = editMobile.getText().toString().trim();
		String cardCvv = editCvv.getText().toString().trim();
		String validDate = editValidDate.getText().toString().trim();
		String cardId = editCardId.getText().toString().trim();

		// A three-character expiry gets a leading zero: "512" becomes "0512", giving year "05" and
		// month "12".
		if (validDate.length() == 3) {
			validDate = "0" + validDate;
		}

		String validYear = "";
		String validMonth = "";
		// Any length other than four after padding leaves both parts empty, so the device receives
		// an empty expiry.
		if (validDate.length() == 4) {
			validYear = validDate.substring(0, 2);
			validMonth = validDate.substring(2, 4);
		}

		device.setIdCardNumber(cardId);
		device.setCardHolderName(cardName);
		// The value is stored month first: input "2512" is saved as "1225".
		device.setValidDate(validMonth + validYear);
		device.setCvv(cardCvv);
		device.setMobile(cardMobile);

		StringBuffer strSourceDataBuffer = new StringBuffer();
		// The keys are appended in a fixed order, and only the holder name is passed through
		// Uri.encode before joining.
		strSourceDataBuffer.append("a=").append("1").append("&b=").append(cardId).append("&e=").append(validMonth.toString() + validYear).append("&f=").append(cardCvv).append("&g=").append(
				Uri.encode(cardName, "UTF-8"));
		EncUtil encUtil = new EncUtil();
		// encrypt must run before getEncryptPasswd, which returns the result of that call.
		encUtil.encrypt(strSourceDataBuffer.toString());

		return new String[] { encUtil.getEncryptPasswd(), cardMobile };
	}

	/**
	 * This screen starts no background request, so incoming results are ignored.
	 */
	@Override
	public void handleCommand(ApiResult apiResult) {

	}
}
