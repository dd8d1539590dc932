/*
 * Shows the business licence screen: a front photo plus choose items for name, number and
 * registered address, all filled from the application's merchant data. Each onStart, and each
 * successful return from an input screen with code 2004 to 2006, calls refreshView, which also
 * recomputes busiLicensiLocked from isValidText("4"). Tapping a choose item starts data input for
 * its code with the negated lock flag. Tapping the photo opens the chooser with file code 4, and
 * onPhotoChosen uploads whatever comes back into frontPic.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.widget.CommonActionBar;
import com.ixdevo.mach.android.widget.CustomChooseItemLayout;

public class MerchBusiLiceInfoActivity extends MerchBaseActivity {
	
	private CommonActionBar actionBar;
	private CustomChooseItemLayout nameItem;
	private CustomChooseItemLayout numberItem;
	private CustomChooseItemLayout addressItem;
	private ImageView frontPic;
	private TextView hintText;
	private ImageView frontPicAdd;
	
	/**
	 * Starts false and is recomputed only inside refreshView when merchant data exists, so with no
	 * data the items are passed as editable.
	 */
	private boolean busiLicensiLocked = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        
        // Setup UI
        setContentView(R.layout.priv_busi_lice_info_layout);

        // Init UI Stuff
        initData();
    	// findViews must follow setContentView and come before setListeners, which dereferences
    	// every view it assigns.
    	findViews();
    	// Set listeners
    	setListeners();
    }

	private void initData() {
	}

	private void findViews() {
		actionBar = (CommonActionBar) findViewById(R.id.actionbar);
		nameItem = (CustomChooseItemLayout) findViewById(R.id.rl_busi_lice_name);
		numberItem = (CustomChooseItemLayout) findViewById(R.id.rl_busi_lice_numb);
		addressItem = (CustomChooseItemLayout) findViewById(R.id.rl_busi_lice_regis_address);
		frontPic = (ImageView) findViewById(R.id.iv_busi_lice_pic);
		hintText = (TextView) findViewById(R.id.tv_busi_lice_pic);
		frontPicAdd = (ImageView) findViewById(R.id.iv_busi_lice_pic_add);
	}

	private void setListeners() {
		actionBar.setOnActionBarClickListener(new BusiLicenseActionListener(this));
		nameItem.setOnClickListener(this);
		numberItem.setOnClickListener(this);
		addressItem.setOnClickListener(this);
		frontPic.setOnClickListener(this);
	}
	
	private void refreshView() {
		MerchantDataBean merchantData = myApplication.getMerchantData();
		if (merchantData != null)
		{
			busiLicensiLocked = isValidText("4");
			// A locked licence disables the photo so its taps never reach onClick; the choose
			// items stay clickable and receive the lock only through startMerchDataInput.
			frontPic.setEnabled(!busiLicensiLocked);
			showPhoto(frontPic, merchantData.getBusiness_license_front_photo(), frontPicAdd, 4);
			setChooseItemFilled(nameItem, true, merchantData.getBusiness_license_name());
			setChooseItemFilled(numberItem, true, merchantData.getBusiness_license_no());
			setChooseItemFilled(addressItem, true, merchantData.getBusiness_license_addr());
		}
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		refreshView();
	}

	@Override
	public void handleCommand(ApiResult result) {

	}

	@Override
	public void onClick(View v) {
		// 2004 / 2005 / 2006: licence name, number and address input actions
		switch(v.getId())
		{
		case R.id.rl_busi_lice_name:
			startMerchDataInput(2004, !busiLicensiLocked);
			break;
		case R.id.rl_busi_lice_numb:
			startMerchDataInput(2005, !busiLicensiLocked);
			break;
		case R.id.rl_busi_lice_regis_address:
			startMerchDataInput(2006, !busiLicensiLocked);
			break;
		// File code 4 here matches the code refreshView passes to showPhoto for the same picture.
		case R.id.iv_busi_lice_pic:
			showPhotoChooseDialog(4); 
			break;
		}

	}
	
	@Override
	protected void onPhotoChosen(int fileCode, Bitmap originBitmap)
	{
		super.onPhotoChosen(fileCode, originBitmap);
		
		// No switch on fileCode is needed: this screen opens the chooser only with code 4, so
		// every result belongs to frontPic.
		uploadPhotoWithDialog(originBitmap, fileCode, frontPic, frontPicAdd);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		AppLog.logDebug("LePOS_Privilege", "onActivityResult requestCode = " + requestCode);
		
		// Cancelled or failed returns leave the view as drawn; only RESULT_OK for the three input
		// codes triggers a redraw with the saved values.
		if (resultCode == RESULT_OK)
		{
			switch(requestCode)
			{
			case 2004:
			case 2005:
			case 2006:
				refreshView();
				break;
			}
		}
	}
	
}
