/*
 * Shows the business place screen with four photos, each identified by a file code: 8 for
 * rltyCertPic, 6 for doorInsdPic, 5 for doorOutsPic and 7 for storCashPic. Every onStart runs
 * refreshView, which enables or disables all four pictures together depending on isValidText("4")
 * and then draws the stored photos from the application's merchant data. A tap opens the photo
 * chooser with the picture's code, and onPhotoChosen uses the same code to send the chosen bitmap
 * to the matching picture and add icon for upload. The mapping must be identical in onClick,
 * onPhotoChosen and refreshPictures.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class MerchBusiPlaceInfoActivity extends MerchBaseActivity {
	
	private CommonActionBar actionBar;
	private ImageView rltyCertPic;
	private ImageView doorInsdPic;
	private ImageView doorOutsPic;
	private ImageView storCashPic;
	
	private ImageView rltyCertPicAdd;
	private ImageView doorInsdPicAdd;
	private ImageView doorOutsPicAdd;
	private ImageView storCashPicAdd;
	
	private TextView rltyCertHint;
	private TextView doorInsdHint;
	private TextView doorOutsHint;
	private TextView storCashHint;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        
        // Setup UI
        setContentView(R.layout.priv_busi_place_info_layout);
        
        // Init UI Stuff
        initData();
    	// setListeners relies on findViews having bound every view, and findViews relies on the
    	// layout set just above.
    	findViews();
    	// Set listeners
    	setListeners();
    }

	private void initData() {
	}

	private void findViews() {
		actionBar = (CommonActionBar) findViewById(R.id.actionbar);
		rltyCertPic = (ImageView) findViewById(R.id.iv_rlty_cert_pic);
		doorInsdPic = (ImageView) findViewById(R.id.iv_door_insd_pic);
		doorOutsPic = (ImageView) findViewById(R.id.iv_door_outs_pic);
		storCashPic = (ImageView) findViewById(R.id.iv_stor_cash_pic);
		rltyCertPicAdd = (ImageView) findViewById(R.id.iv_rlty_cert_pic_add);
		doorInsdPicAdd = (ImageView) findViewById(R.id.iv_door_insd_pic_add);
		doorOutsPicAdd = (ImageView) findViewById(R.id.iv_door_outs_pic_add);
		storCashPicAdd = (ImageView) findViewById(R.id.iv_stor_cash_pic_add);
		rltyCertHint = (TextView) findViewById(R.id.tv_rlty_cert_hint);
		doorInsdHint = (TextView) findViewById(R.id.tv_door_insd_hint);
		doorOutsHint = (TextView) findViewById(R.id.tv_door_outs_hint);
		storCashHint = (TextView) findViewById(R.id.tv_stor_cash_hint);
	}

	private void setListeners() {
		actionBar.setOnActionBarClickListener(new BusiPlaceActionListener(this));
		rltyCertPic.setOnClickListener(this);
		doorInsdPic.setOnClickListener(this);
		doorOutsPic.setOnClickListener(this);
		storCashPic.setOnClickListener(this);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// Running in onStart redraws the photos whenever the screen returns to the foreground,
		// picking up data changed elsewhere.
		refreshView();
	}

	private void refreshView() {
		if (isValidText("4"))
		{// 锁定
			refreshPictures(false);
		}
		else {
			refreshPictures(true);
		}
	}

	@Override
	public void handleCommand(ApiResult result) {

	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		// Example: tapping doorInsdPic sends code 6; onPhotoChosen case 6 uploads into doorInsdPic
		// and doorInsdPicAdd, and refreshPictures shows getStore_inside_photo() with code 6.
		case R.id.iv_rlty_cert_pic: showPhotoChooseDialog(8); break;
		case R.id.iv_door_insd_pic: showPhotoChooseDialog(6); break;
		case R.id.iv_door_outs_pic: showPhotoChooseDialog(5); break;
		case R.id.iv_stor_cash_pic: showPhotoChooseDialog(7); break;
		}

	}
	
	@Override
	protected void onPhotoChosen(int fileCode, Bitmap originBitmap)
	{
		super.onPhotoChosen(fileCode, originBitmap);
		
		switch(fileCode)
		{
		// A code not listed here is dropped without an upload.
		case 5: uploadPhotoWithDialog(originBitmap, fileCode, doorOutsPic, doorOutsPicAdd); break;
		case 6: uploadPhotoWithDialog(originBitmap, fileCode, doorInsdPic, doorInsdPicAdd); break;
		case 7: uploadPhotoWithDialog(originBitmap, fileCode, storCashPic, storCashPicAdd); break;
		case 8: uploadPhotoWithDialog(originBitmap, fileCode, rltyCertPic, rltyCertPicAdd); break;
		}
	}
	
	private void refreshPictures(boolean enable)
	{
		// Disabled pictures no longer fire onClick, so a false argument blocks new uploads while
		// the stored photos are still shown.
		rltyCertPic.setEnabled(enable);
		doorInsdPic.setEnabled(enable);
		doorOutsPic.setEnabled(enable);
		storCashPic.setEnabled(enable);
		
		MerchantDataBean merchantData = myApplication.getMerchantData();
		// Without merchant data, only the enabled state is updated.
		if (merchantData != null)
		{
			showPhoto(rltyCertPic, merchantData.getStore_certificate_photo(), rltyCertPicAdd, 8);
			showPhoto(doorInsdPic, merchantData.getStore_inside_photo(), doorInsdPicAdd, 6);
			showPhoto(doorOutsPic, merchantData.getStore_door_photo(), doorOutsPicAdd, 5);
			showPhoto(storCashPic, merchantData.getStore_checkstand_photo(), storCashPicAdd, 7);
		}
	}
	
	/**
	 * Shows a toast with a fixed save-success text; it is final and package-visible for callers in
	 * this package.
	 */
	final void showSaveSuccess() {
		PosCommonUtils.showToast(this, "保存成功");
	}
}
