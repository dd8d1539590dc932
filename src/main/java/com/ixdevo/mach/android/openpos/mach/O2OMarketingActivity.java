/*
 * Lists the O2O marketing features with a status line for each, and opens their screens on click.
 * initViews finds the rows and fills the ad and beacon status texts from the user info in
 * myApplication. The ShangHuiBao status is worked out by refreshShangHuiBaoStatus both in
 * initViews and in every onResume, so a change made on another screen shows on return. bindClicks
 * sends row clicks to onClick.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.BridgeActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.wechatShake.BeaconShakeManagerActivity;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.topbar.TopBar;

public class O2OMarketingActivity extends BridgeActivity {

	private TopBar topBar;

	private RelativeLayout shangHuiBaoLayout;
	private RelativeLayout adLayout;
	private RelativeLayout beaconLayout;
	
	private TextView shangHuiBaoStatus;
	private TextView adStatus;
	private TextView beaconStatus;
	
	private String logTag = "O2OMarketingActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o2omarketing);

		dm = getResources().getDisplayMetrics();

		topBar = (TopBar) findViewById(R.id.topBar);
		topBar.setActionListener(new O2OMarketingTopBarListener(this));
		
		this.initViews();	
		this.bindClicks();
	}

	public void initViews(){
		shangHuiBaoLayout = (RelativeLayout)findViewById(R.id.relativeLayoutShangHuiBao);
		adLayout = (RelativeLayout)findViewById(R.id.relativeLayoutAd);
		beaconLayout = (RelativeLayout)findViewById(R.id.relativeLayoutIBeacon);

		shangHuiBaoStatus = (TextView)findViewById(R.id.textViewShangHuiBaoStatue);
		adStatus = (TextView)findViewById(R.id.textViewAdStatue);
		beaconStatus = (TextView)findViewById(R.id.textViewIbeaconStatue);
		
		// The ad and beacon texts are set only here, so unlike the ShangHuiBao status they do not
		// update on resume.
		adStatus.setText(myApplication.getUserInfo().getAdStatusText());
		beaconStatus.setText(myApplication.getUserInfo().getBeaconStatusText());
		
		refreshShangHuiBaoStatus();
	}
	
	/**
	 * An opened service wins over a pending review; if neither holds, the not-opened label is
	 * shown.
	 */
	private void refreshShangHuiBaoStatus(){
		if(myApplication.getUserInfo().isShangHuiBaoOpened()){
			shangHuiBaoStatus.setText("已开通");
			shangHuiBaoStatus.setTextColor(0xff0074c6);
		}else{
			if(myApplication.getUserInfo().isSHBVerify()){//提交上去了，需要审核
				shangHuiBaoStatus.setText("审核中");
				shangHuiBaoStatus.setTextColor(0xffffae00);				
			}
			else{
				shangHuiBaoStatus.setText("未开通");
				shangHuiBaoStatus.setTextColor(0xffa3a3a3);
			}
		}
	}
	private void bindClicks(){
		shangHuiBaoLayout.setOnClickListener(this);
		adLayout.setOnClickListener(this);
		beaconLayout.setOnClickListener(this);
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
	public void onResume(){
		super.onResume();
		// Runs after onCreate too, so the status is worked out twice on first show; that is
		// harmless since it only sets text and colour.
		refreshShangHuiBaoStatus();
	}
	
	@Override
	public void handleCommand(ApiResult result) {

	}
	
	@Override
	public void onClick(View v) {
		// Only the ShangHuiBao and beacon rows have a case; any other id does nothing.
		switch(v.getId()){
			case R.id.relativeLayoutShangHuiBao:
				this.startShanghuibao();
				break;
			case R.id.relativeLayoutIBeacon:
				this.startActivity(BeaconShakeManagerActivity.class);
				break;
			default:
				break;
		}
	}

}
