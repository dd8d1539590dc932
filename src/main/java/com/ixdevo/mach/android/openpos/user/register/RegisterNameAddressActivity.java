/*
 * Collects the registrant's real name and a province, city and area, submits them, and moves on to
 * password setup. onCreate reads the account, mobile number and verify code from the launching
 * intent and wires the views. It then makes sure province data exists: when the file cache lacks
 * it, a tagged background request fetches it, and handleCommand saves the reply before matching a
 * default area. The chosen names and codes are kept in fields that same-package classes can reach.
 * Pressing next validates the name and address and sends a tagged register request, whose outcome
 * handleCommand routes to password setup, an already-registered dialog, or an error banner.
 */
package com.ixdevo.mach.android.openpos.user.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.OACMDProvinceCity;
import com.ixdevo.mach.android.openpos.bean.QeuryPCResultBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.StringValidator;
import com.ixdevo.mach.android.util.address.AddressPicker;
import com.ixdevo.mach.android.util.image.FileCache;

public class RegisterNameAddressActivity extends MyActivity {

	private EditText realNameEditText;
	private Button realNameClearButton;

	private Button dropDownButton;
	EditText provinceCityEditText;

	private Button nextButton;

	private TextWatcher nameTextWatcher;

	private TextView statusText;
	private RelativeLayout statusLayout;
	private ImageView statusIcon;

	private String mobileNo;
	private String account;
	private String verifyCode;
	private String realName;

	/**
	 * Unlike their neighbours, these address fields are package-visible, so same-package classes
	 * holding this activity can read and set them; loadSavedAddress also fills them from the
	 * cache.
	 */
	String provinceNo;
	String cityNo;
	String areaNo;

	String province;
	String city;
	String areaName;
	private String address;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_register_name_address);

		initData();

		findViews();

		bindListeners();

		checkProvinceCity();
	}

	/**
	 * Keeps the soft keyboard shown whenever this window gets focus, and copies the three extras
	 * from the previous step; a missing extra stays null and is passed on unchanged.
	 */
	private void initData() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		account = getIntent().getStringExtra("KEY_ACCOUNT");
		mobileNo = getIntent().getStringExtra("KEY_MOBILE_NO");
		verifyCode = getIntent().getStringExtra("KEY_VERIFY_CODE");
	}

	private void findViews() {
		realNameEditText = (EditText) findViewById(R.id.et_real_name);
		realNameClearButton = (Button) findViewById(R.id.bt_realnmclr);

		provinceCityEditText = (EditText) findViewById(R.id.et_prov_city);

		nextButton = (Button) findViewById(R.id.bt_todo_next);

		dropDownButton = (Button) findViewById(R.id.bt_drop_down);

		statusText = (TextView) findViewById(R.id.tv_status);
		statusLayout = (RelativeLayout) findViewById(R.id.rl_status);
		statusIcon = (ImageView) findViewById(R.id.iv_status_icon);
	}

	private void bindListeners() {
		findViewById(R.id.rl_topleft_back).setOnClickListener(
				new NameAddressBackListener(this));

		nameTextWatcher = new NameAddressTextWatcher(this);

		realNameEditText.addTextChangedListener(nameTextWatcher);

		realNameClearButton.setOnClickListener(this);

		provinceCityEditText.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		dropDownButton.setOnClickListener(this);
	}

	/**
	 * The clear button shows only while the name field is focused and holds non-blank text; for "
	 * " the trim leaves "" and the button stays INVISIBLE, which keeps its layout space, unlike
	 * GONE.
	 */
	private void updateClearButton() {
		String realNameStr = realNameEditText.getText().toString().trim();
		if (!TextUtils.isEmpty(realNameStr)
				&& realNameEditText.isFocused()) {
			realNameClearButton.setVisibility(View.VISIBLE);
		} else {
			realNameClearButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Refreshes the clear button first, then enables next only when the trimmed name is non-empty,
	 * e.g. "Li" enables it and "   " disables it; address fields are checked later, in
	 * validateAndNext.
	 */
	final void updateNextButtonState() {
		updateClearButton();
		String realNameStr = realNameEditText.getText().toString().trim();
		if (TextUtils.isEmpty(realNameStr)
				|| TextUtils.isEmpty(realNameEditText.getText().toString()
						.trim())) {
			setNextButtonEnabled(false);
		} else {
			setNextButtonEnabled(true);
		}
	}

	private void setNextButtonEnabled(boolean isEnabled) {
		nextButton.setEnabled(isEnabled);
	}

	private void showStatus(boolean show, boolean isSuccess, String statusStr) {
		if (show) {
			statusLayout.setVisibility(View.VISIBLE);
			if (isSuccess) {
				statusIcon
						.setBackgroundResource(R.drawable.check_succeed_icon);
				statusText.setText(statusStr == null ? "" : statusStr);
			} else {
				statusIcon.setBackgroundResource(R.drawable.check_error_icon);
				statusText.setText(statusStr == null ? "" : statusStr);
			}
		} else {
			statusLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The fetch runs only when the cache has no province data, and its reply reaches handleCommand
	 * under the "rigsterPrinceCity" tag; with cached data the default area is matched immediately.
	 */
	private void checkProvinceCity() {
		if (!FileCache.getInstance(this).hasProvinceData()) {
			PosCommonUtils.showCancelableProgress(context,
					getString(R.string.deal_with_title),
					getString(R.string.deal_with_content));
			CommunicationThread requestProvinceThread = new CommunicationThread(
					device, commHandler, "rigsterPrinceCity");
			requestProvinceThread.start();
		} else {
			loadSavedAddress();
		}
	}

	/**
	 * 加载保存的省份城市区县信息
	 */
	private void loadSavedAddress() {
		// Runs only while province or city is still empty, so a later call never overwrites an
		// area already chosen or matched.
		if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
			String savedContent = FileCache.getInstance(this)
					.loadProvinceData();
			QeuryPCResultBean qeuryPCResultBean = new Gson().fromJson(
					savedContent, QeuryPCResultBean.class);
			// Gson yields null for empty or absent content; returning here leaves every address
			// field unset, so validateAndNext will report the address as empty.
			if (null == qeuryPCResultBean) {
				return;
			}
			// The matched area is read back through LocationHelper's getters, and the names are
			// shown joined with no separator, e.g. "A", "B", "C" displays "ABC".
			LocationHelper.matchArea(qeuryPCResultBean.getProvince_city());
			province = LocationHelper.getMatchedProvinceName();
			provinceNo = LocationHelper.getMatchedProvinceNo();
			city = LocationHelper.getMatchedCityName();
			cityNo = LocationHelper.getMatchedCityNo();
			areaName = LocationHelper.getMatchedAreaName();
			areaNo = LocationHelper.getMatchedAreaNo();
			provinceCityEditText.setText(province + city + areaName);
		}
	}

	private void onProvinceCityResult(ApiResult apiResult) {
		OACMDProvinceCity provinceCityResult = (OACMDProvinceCity) apiResult
				.getModel();
		// A reply without a model or data list is ignored, so the cache stays empty and the next
		// launch fetches again.
		if (null == provinceCityResult || null == provinceCityResult.getD()) {
			return;
		}
		// Must save first, because loadSavedAddress reads the file cache, not this reply.
		FileCache.getInstance(this).saveProvinceData(
				new Gson().toJson(provinceCityResult.getD()));
		loadSavedAddress();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each time the screen becomes visible again, for example on return from the password
		// step, the banner is hidden and the typed name is cleared.
		resetStatus();
	}

	private void resetStatus() {
		showStatus(false, false, "");

		realNameEditText.setText("");
	}

	private void focusNameInput() {
		realNameEditText.requestFocus();
		realNameEditText.setSelection(realNameEditText.getText().toString()
				.length());
	}

	@Override
	public void onResume() {
		super.onResume();
		focusNameInput();
	}

	@Override
	public void handleCommand(ApiResult apiResult) {
		// Tags match those given to CommunicationThread in checkProvinceCity and requestRegister;
		// results with any other tag are ignored.
		if (apiResult.matchesTag("rigsterPrinceCity")) {
			if (apiResult.getCode() == 0) {
				onProvinceCityResult(apiResult);
			} else {
				showStatus(true, false, apiResult.getDisplayError());
			}
		} else if (apiResult.matchesTag("requestRegister")) {
			if (apiResult.getCode() == 0) {
				goToSetPassword();
			} else if (apiResult.getCode() == -12002
					|| apiResult.getCode() == -12011) { // 手机号已注册
				PromptUtil
						.showDoubleButtonDialog(
								this,
								"该手机号已注册",
								"请更换手机号重试或用该手机号直接登录",
								"重新输入",
								"去登录",
								new NameAddressLoginRedirectListener(this));
			} else if (apiResult.getCode() == -12018) {
				goToSetPassword();
			} else {
				showStatus(true, false, apiResult.getDisplayError());
			}
		}
	}

	/**
	 * CLEAR_TOP drops any activities above an existing password screen in the task; after
	 * validateAndNext the optional area and address extras are "" rather than null.
	 */
	private void goToSetPassword() {
		Intent intent = new Intent();
		intent.setClass(this, RegisterSetPassWordActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent.putExtra("KEY_SET_PWD_FROM", 0);
		intent.putExtra("KEY_ACCOUNT", account);
		intent.putExtra("KEY_MOBILE_NO", mobileNo);
		intent.putExtra("KEY_REAL_NAME", realName);
		intent.putExtra("KEY_PROVINCE", province);
		intent.putExtra("KEY_PROVINCE_NO",
				provinceNo);
		intent.putExtra("KEY_CITY", city);
		intent.putExtra("KEY_CITY_NO", cityNo);
		intent.putExtra("KEY_AREA_NAME", areaName);
		intent.putExtra("KEY_AREA_NO", areaNo);
		intent.putExtra("KEY_ADDRESS", address);
		startActivity(intent);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_realnmclr:
			realNameEditText.setText("");
			break;
		case R.id.et_prov_city:
			showProvinceCityPicker();
			break;
		case R.id.bt_drop_down:
			showProvinceCityPicker();
			break;
		case R.id.bt_todo_next:
			validateAndNext();
			break;
		}
	}

	/**
	 * The name rule comes first, then the address: province, city and both of their codes must be
	 * non-empty, while area name, area code and address may be blank and become "". For example, a
	 * valid name with cityNo unset shows rule_address_empty and sends nothing.
	 */
	private void validateAndNext() {
		realName = realNameEditText.getText().toString().trim();
		if (!StringValidator.isValidChineseName(realName)) {
			showStatus(true, false, getString(R.string.rule_realName));
		} else if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)
				&& !TextUtils.isEmpty(provinceNo)
				&& !TextUtils.isEmpty(cityNo)) {
			province = TextUtils.isEmpty(province) ? "" : province;
			provinceNo = TextUtils.isEmpty(provinceNo) ? "" : provinceNo;
			city = TextUtils.isEmpty(city) ? "" : city;
			cityNo = TextUtils.isEmpty(cityNo) ? "" : cityNo;
			areaName = TextUtils.isEmpty(areaName) ? "" : areaName; // 区县名字
			areaNo = TextUtils.isEmpty(areaNo) ? "" : areaNo; // 区县编号
			address = TextUtils.isEmpty(address) ? "" : address;
			requestRegister();
		} else {
			showStatus(true, false, getString(R.string.rule_address_empty));
		}
	}

	/**
	 * Arguments are positional, so their order must match what CommunicationThread expects for the
	 * "requestRegister" tag.
	 */
	private void requestRegister() {
		PosCommonUtils.showNonCancelableProgress(context,
				getString(R.string.deal_with_title),
				getString(R.string.deal_with_content));
		CommunicationThread requestRegisterThread = new CommunicationThread(
				device, commHandler, "requestRegister", "normal", account,
				mobileNo, verifyCode, "1", realName, provinceNo, province,
				cityNo, city, areaNo, areaName, address);
		requestRegisterThread.start();
	}

	/**
	 * 显示省区县等选择对话框
	 */
	@SuppressWarnings("deprecation")
	private void showProvinceCityPicker() {
		AddressPicker.showAddressPicker(this,
				new AddressPickListener(RegisterNameAddressActivity.this));
	}

	@Override
	public void onBackPressed() {
		// Back asks for exit confirmation rather than returning to the previous step; the top-left
		// back control has its own listener.
		PosCommonUtils.showExitConfirmDialog(this, this, device, deviceIndex);
	}
}
