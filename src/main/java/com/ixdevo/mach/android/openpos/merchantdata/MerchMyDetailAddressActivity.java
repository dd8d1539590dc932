/*
 * Edits the merchant's province, city, area and detailed street address. initData fills the fields
 * from the application's merchant data and then makes sure the province and city table is cached.
 * If FileCache has none, it is fetched on a CommunicationThread tagged "rigsterPrinceCity", whose
 * result returns through handleCommand, is stored as JSON and then loaded. Loading fills province,
 * city and area from LocationHelper's match only when the merchant has none saved. saveAddress
 * validates the street text and submits a new bean with the current province, city and area.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.openpos.bean.OACMDProvinceCity;
import com.ixdevo.mach.android.openpos.bean.QeuryPCResultBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.LocationHelper;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.PromptUtil;
import com.ixdevo.mach.android.util.address.AddressPicker;
import com.ixdevo.mach.android.util.image.FileCache;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.CustomChooseItemLayout;

public class MerchMyDetailAddressActivity extends MerchBaseActivity{

	private CommonActionBar actionBar;
	CustomChooseItemLayout provCityItem;
	private EditText addressEdit;
	
	private boolean modifiable;
	
	/**
	 * Package-private, so other classes in this package such as AddressSelectListener can read and
	 * set them; saveAddress sends whatever they hold at save time.
	 */
	String province;
	String city;
	String area;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setup UI
		setContentView(R.layout.priv_my_detail_addrerss_layout);
		// Init UI Stuff
		readIntent();
		findViews();
		setListeners();

		// initData runs last because it reads modifiable from readIntent and writes into the views
		// bound by findViews.
		initData();

	}

	private void initData() {
		refreshMerchantState();
		
		MerchantDataBean merchantData = myApplication.getMerchantData();
		if (merchantData != null) {
			if (!modifiable)
				actionBar.setRightTextEnabled("");
			else
				actionBar.setRightTextEnabled("保存");
			province = merchantData.getProvince();
			city = merchantData.getCity();
			area = merchantData.getArea();
			setChooseItemText(provCityItem, modifiable, concatStrings(province, city) + area);
			addressEdit.setEnabled(modifiable);
			addressEdit.setText(merchantData.getAddress());
		}
		// Runs even when no merchant data exists; province and city are then empty, and
		// loadProvinceCity fills them from the location match.
		checkProvinceCity();
	}

	private void readIntent() {
		modifiable = getIntent().getBooleanExtra("KEY_MODIFY_STATU", true);
	}

	private void findViews() {
		actionBar = (CommonActionBar) findViewById(R.id.actionbar);
		provCityItem = (CustomChooseItemLayout) findViewById(R.id.rl_prov_city);
		addressEdit = (EditText) findViewById(R.id.et_detail_address);
	}

	private void setListeners() {
		actionBar.setOnActionBarClickListener(new DetailAddressActionListener(this));
		provCityItem.setOnClickListener(this);
	}

	@Override
	public void handleCommand(ApiResult commandResult) {
		if (commandResult.matchesTag("rigsterPrinceCity"))
		{
			// A zero code means success; any other code shows the response error dialog. Results
			// with other tags are ignored.
			if (commandResult.getCode() == 0)
			{
				handleRegisterResult(commandResult);
			}
			else {
				PosCommonUtils.showResponseErrorDialog(context, commandResult);
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_prov_city:
				showProvinceCityPicker();
				break;
		}

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}

	final void saveAddress() {
		String detailAddressString = addressEdit.getText().toString().trim();
		// Short addresses are rejected: trimmed text under six characters, such as "Rm 12" at
		// five, shows the hint toast and nothing is submitted.
		if (TextUtils.isEmpty(detailAddressString) || detailAddressString.length() < 6) {
			PromptUtil.showPlainToast(this, getString(R.string.input_addr_hint));
			return;
		}
		MerchantDataBean newMerchantData = new MerchantDataBean();
		newMerchantData.setMerchant_id(MyApplication.getInstance().getUserInfo().getMerchantId());
		newMerchantData.setAddress(detailAddressString);
		
		newMerchantData.setProvince(province);
		newMerchantData.setCity(city);
		newMerchantData.setArea(area);

		// checkAddressInfo decides last before submitting; when it returns false, nothing is sent.
		if (checkAddressInfo(newMerchantData, true))
			submitMerchantData(newMerchantData);
	}
	
	private void handleRegisterResult(ApiResult commandResult) {

		OACMDProvinceCity p_cData = (OACMDProvinceCity) commandResult.getModel();
		// A missing model or payload skips both caching and loading, so the picker text stays as
		// initData set it.
		if(p_cData!= null && p_cData.getD()!=null){
			QeuryPCResultBean pc = p_cData.getD();			
			// The payload is stored as JSON so loadProvinceCity can parse it back into a
			// QeuryPCResultBean.
			FileCache.getInstance(this).saveProvinceData((new Gson()).toJson(pc));
			loadProvinceCity();
		}
	}
	
	private void checkProvinceCity() {
		if(!FileCache.getInstance(this).hasProvinceData())
		{
			PosCommonUtils.showCancelableProgress(context, getString(R.string.deal_with_title), getString(R.string.deal_with_content));
			new CommunicationThread(device, commHandler, "rigsterPrinceCity").start();
		}
		else {
			loadProvinceCity();
		}
	}

	private void loadProvinceCity() {
		// Saved values win: the location match is used only when province or city is empty, so a
		// stored choice is never overwritten here.
		if(TextUtils.isEmpty(province) || TextUtils.isEmpty(city))
		{
			Gson gson = new Gson();
			QeuryPCResultBean pc = gson.fromJson(FileCache.getInstance(this).loadProvinceData(), QeuryPCResultBean.class);
			if(pc!=null)
			{
				LocationHelper.matchArea(pc.getProvince_city());
				province = LocationHelper.getMatchedProvinceName();
				city = LocationHelper.getMatchedCityName();
				area = LocationHelper.getMatchedAreaName();
				setChooseItemText(provCityItem, true, concatStrings(concatStrings(province, city), area));
			}
		}
	}
	
	private void showProvinceCityPicker() {

		// 显示选择器
		AddressPicker.showAddressPicker(this, new AddressSelectListener(this));
	}
}
