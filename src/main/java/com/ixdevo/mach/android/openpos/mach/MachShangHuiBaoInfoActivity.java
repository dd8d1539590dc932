/*
 * Shows the merchant's ShangHuiBao menu with the audit state of its photo, and opens the photo
 * upload screen. onCreate wires the top bar, then initViews finds the rows and works out the
 * status, then bindClicks sends row clicks to onClick. The status comes from the user info held by
 * myApplication. It is worked out again when the upload screen returns RESULT_OK.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.common.BaseUploadPhotoActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class MachShangHuiBaoInfoActivity extends MyActivity{
	private TopBar topBar;

	private RelativeLayout machNameLayout;
	private RelativeLayout goodsTypeLayout;
	private RelativeLayout payInfoLayout;
	private RelativeLayout shangHuiBaoPhotoLayout;

	private TextView statusText;
	
	private final int codeNine = 9;
	private final int codeTen = 10;
	/**
	 * The same code is used to start the upload screen and to recognise its result in
	 * onActivityResult.
	 */
	private final int photoRequestCode = 11;
	private final int codeTwelve = 12;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mach_shanghuibao_info);
		dm = getResources().getDisplayMetrics();

		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new MachShangHuiBaoInfoTopBarListener(this));

		// initViews must run first, because bindClicks uses the layouts it looks up.
		this.initViews();
		this.bindClicks();
	}

	public void initViews(){
		machNameLayout = (RelativeLayout)findViewById(R.id.relativeLayoutMachName);
		goodsTypeLayout = (RelativeLayout)findViewById(R.id.relativeLayoutGoodsType);
		payInfoLayout = (RelativeLayout)findViewById(R.id.relativeLayoutPayInfo);
		shangHuiBaoPhotoLayout = (RelativeLayout)findViewById(R.id.relativeLayoutShangHuiBaoPhoto);

		statusText = (TextView)findViewById(R.id.textViewShangHuiBaoPhoto);

		refreshAuditStatus();
	}
	
	private void bindClicks(){
		machNameLayout.setOnClickListener(this);
		goodsTypeLayout.setOnClickListener(this);
		payInfoLayout.setOnClickListener(this);
		shangHuiBaoPhotoLayout.setOnClickListener(this);
	}

	/**
	 * Order of checks: an empty state shows the not-completed label. Otherwise the pending-review
	 * flag wins over the state value. Otherwise "1" means passed, "2" means failed, and any other
	 * value falls back to the not-completed label.
	 */
	private void refreshAuditStatus(){
		String verifyStatue = myApplication.getUserInfo().getLb305_state();
		// TextUtils.isEmpty treats null and "" alike, so a missing state lands here too.
		if(TextUtils.isEmpty(verifyStatue)){
			statusText.setText("未完善");
			statusText.setTextColor(0xffa3a3a3);
		}else{
			if(myApplication.getUserInfo().isSHBVerify()){//提交上去了，需要审核
				statusText.setText("审核中");
				statusText.setTextColor(0xffffae00);
			}else{
				if(verifyStatue.equals("1")){
					statusText.setText("已通过");
					statusText.setTextColor(0xff0074c6);
				}else if(verifyStatue.equals("2")){
					statusText.setText("未通过");
					statusText.setTextColor(0xffff0000);
				}else{
					statusText.setText("未完善");
					statusText.setTextColor(0xffa3a3a3);
				}
			}
		}
	}
	
	@Override
	public void onStop(){
		super.onStop();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}

	@Override
	public void handleCommand(ApiResult result) {

	}

	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		// Both back ids simply close this screen.
		switch(v.getId()){
			case R.id.layoutTitleBarLeft:
				this.finish();
				break;
			case R.id.topBar_left_bt:
				this.finish();
				break;
			case R.id.relativeLayoutShangHuiBaoPhoto:
				this.openPhotoPicker();
				break;
			default:
				break;
		}
	}
	
	private void openPhotoPicker(){
		Intent intent = new Intent();
		intent.setClass(this, BaseUploadPhotoActivity.class);
		// With CLEAR_TOP, an upload screen already in the task is brought forward, and the
		// activities above it are closed rather than a second copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("uploadType", 1);

		this.startActivityForResult(intent, photoRequestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case photoRequestCode:
				// A cancelled upload leaves the shown status as it was.
				if( resultCode == RESULT_OK ){
					refreshAuditStatus();
				}
				break;
			default:
				break;
		}
	}
}
