/*
 * Lets the merchant view and replace the two pages of the merchant protocol photo. Views are bound
 * in onCreate, and each onStart re-reads the application's merchant data, sets whether the two
 * pictures can be tapped, and draws the stored photos. A tap opens the photo chooser with file
 * code 10 or 11. The chosen bitmap comes back through onPhotoChosen with the same code, which
 * picks the picture and add icon to upload into, so 10 and 11 must match across onClick,
 * onPhotoChosen and refreshPictures.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.MerchantDataBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class MerchBusiAgreementActivity extends MerchBaseActivity {
	
	private CommonActionBar actionBar;
	private ImageView page1Image;
	private ImageView page2Image;
	private ImageView page1AddImage;
	private ImageView page2AddImage;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        
        // Setup UI
        setContentView(R.layout.priv_busi_merch_agress_info_layout);
        
        // Init UI Stuff
        initData();
    	// findViews needs the layout from setContentView above, and setListeners needs the views
    	// it assigns, so these three calls keep this order.
    	findViews();
    	// Set listeners
    	setListeners();
    }

	private void initData() {
	}

	private void findViews() {
		actionBar = (CommonActionBar) findViewById(R.id.actionbar);
		page1Image = (ImageView) findViewById(R.id.iv_mech_agre1_pic);
		page2Image = (ImageView) findViewById(R.id.iv_mech_agre2_pic);
		page1AddImage = (ImageView) findViewById(R.id.iv_mech_agre1_pic_add);
		page2AddImage = (ImageView) findViewById(R.id.iv_mech_agre2_pic_add);
	}

	private void setListeners() {
		actionBar.setOnActionBarClickListener(new BusiAgreementActionListener(this));
		page1Image.setOnClickListener(this);
		page2Image.setOnClickListener(this);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// Refreshing in onStart rather than onCreate redraws the pictures each time the screen
		// becomes visible again, such as after returning from another activity.
		refreshView();
	}

	private void refreshView() {
		// When isValidText("4") holds, both pictures are disabled, so taps on them no longer reach
		// onClick and the chooser cannot open.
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
		case R.id.iv_mech_agre1_pic: showPhotoChooseDialog(10); break;
		case R.id.iv_mech_agre2_pic: showPhotoChooseDialog(11); break;
		}

	}
	
	@Override
	protected void onPhotoChosen(int fileCode, Bitmap originBitmap)
	{
		super.onPhotoChosen(fileCode, originBitmap);
		
		switch(fileCode)
		{
		case 10: uploadPhotoWithDialog(originBitmap, fileCode, page1Image, page1AddImage); break;
		case 11: uploadPhotoWithDialog(originBitmap, fileCode, page2Image, page2AddImage); break;
		}
	}
	
	private void refreshPictures(boolean enable)
	{
		page1Image.setEnabled(enable);
		page2Image.setEnabled(enable);
		
		MerchantDataBean merchantData = myApplication.getMerchantData();
		// With no merchant data, only the enabled state changes and the stored photos are not
		// drawn.
		if (merchantData != null)
		{
			showPhoto(page1Image, merchantData.getMerchant_protocol_page1(), page1AddImage, 10);
			showPhoto(page2Image, merchantData.getMerchant_protocol_page2(), page2AddImage, 11);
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
