/*
 * Shows a detail screen of scan-code transaction limits, with T+0 and T+1 groups of text views,
 * and titles it by merchant level. onCreate reads the level and a show-current-limit flag from the
 * launching intent. It then binds the action bar and the eight limit text views, attaches
 * ScanCodeLimitBackListener to the action bar and sets the title once. The title depends only on
 * the level string taken from the intent.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.CommonActionBar;

/**  
 * 扫码交易额度详情
 */
public class LimitDetailsScanCodeActivity  extends MerchBaseActivity{

	
	private CommonActionBar actionBar;	// 标题栏
	
	//T+0
		private TextView t0SingleTrsText;
		private TextView t0SingleDayYuanText;
		private TextView t0SingleDayTrasText;
		private TextView t0SingleMthText;
	
	//T+1
		private TextView t1SingleTrsText;
		private TextView t1SingleDayYuanText;
		private TextView t1SingleDayTrasText;
		private TextView t1SingleMthText;
	
	/**
	 * The default is overwritten in readIntentExtras; getStringExtra returns null when
	 * KEY_MERCH_LEVEL is absent.
	 */
	private String merchLevel = "2";	// 当前商户等级
	private boolean showCurrentLimit = false;	// 是否显示当前额度

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.priv_scan_code_limit_details_layout);
		
		// Must run before setActionBarTitle, which switches on the merchLevel read here.
		readIntentExtras();
		
		initViews();	// 初始化绑定控件
		initListeners();	// 初始化注册监听器

		setActionBarTitle();	// 设置标题栏文字
	}

	private void readIntentExtras()
	{
		merchLevel = getIntent().getStringExtra("KEY_MERCH_LEVEL");
		// Becomes false when KEY_SHOW_CURRENT_LIMIT is absent from the intent.
		showCurrentLimit = getIntent().getBooleanExtra("KEY_SHOW_CURRENT_LIMIT", false);
	}
	
	private void initViews()
	{
		actionBar = (CommonActionBar) findViewById(R.id.actionbar);
		
		//T+0
			t0SingleTrsText = (TextView) findViewById(R.id.tv_T0_single_trs_yutr);
			t0SingleDayYuanText = (TextView) findViewById(R.id.tv_T0_single_day_yuan);
			t0SingleDayTrasText = (TextView) findViewById(R.id.tv_T0_single_day_tras);
			t0SingleMthText = (TextView) findViewById(R.id.tv_T0_single_mth_yutr);
		
		//T+1
			t1SingleTrsText = (TextView) findViewById(R.id.tv_T1_single_trs_yutr);
			t1SingleDayYuanText = (TextView) findViewById(R.id.tv_T1_single_day_yuan);
			t1SingleDayTrasText = (TextView) findViewById(R.id.tv_T1_single_day_tras);
			t1SingleMthText = (TextView) findViewById(R.id.tv_T1_single_mth_yutr);
	}
	
	private void initListeners()
	{
		actionBar.setOnActionBarClickListener(new ScanCodeLimitBackListener(this));	// 标题栏监听
	}
	
	/**
	 * 设置标题栏标题
	 */
	private void setActionBarTitle()
	{
		// The getLimitDetail call and both switches are guarded. A null merchLevel makes the
		// string switch throw NullPointerException, which is printed and leaves the title
		// unchanged.
		try
		{
			MyApplication.getInstance().getLimitDetail();
			
			if(!showCurrentLimit)
			{
				// Both branches map the same levels: "2", "3" and "4" pick the primary, certified
				// and enterprise name strings, and any other level, for example "5", sets no
				// title.
				switch(merchLevel)	// 当前用户等级
				{
					case "2":	// 初级商户
						actionBar.setTitle(getString(R.string.PrimaryMerchantNameTxt));
						break;
					case "3":	// 认证商户
						actionBar.setTitle(getString(R.string.CertifiedMerchtNameTxt)); 
						break;
					case "4":	// 企业商户
						actionBar.setTitle(getString(R.string.EnterprisMerchtNameTxt));
						break;
				}
			}
			else
			{

				switch(merchLevel) // 当前用户等级
				{
					case "2":	// 初级商户
						actionBar.setTitle(getString(R.string.PrimaryMerchantNameTxt));
						break;
					case "3":	// 认证商户
						actionBar.setTitle(getString(R.string.CertifiedMerchtNameTxt)); 
						break;
					case "4":	// 企业商户
						actionBar.setTitle(getString(R.string.EnterprisMerchtNameTxt));
						break;
				}
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}


	@Override
	public void handleCommand(ApiResult result) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}


}
