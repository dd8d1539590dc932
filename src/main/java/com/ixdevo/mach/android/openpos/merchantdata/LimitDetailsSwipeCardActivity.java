/*
 * Shows swipe-card transaction limit details, with a credit-card tab, a debit-card tab and T+0 and
 * T+1 limit text views. onCreate reads the merchant level and the show-current-limit flag from the
 * intent, binds the views and registers the action bar and both tabs, then selects tab 1.
 * selectTab recolours the tab texts and underlines and then retitles the action bar through
 * setTitleByLevel, so every tab switch also reapplies the title.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.widget.CommonActionBar;

public class LimitDetailsSwipeCardActivity  extends MerchBaseActivity {

	private CommonActionBar actionBar;	// 标题栏

	//标签布局
	private RelativeLayout creditCardTab;
	private RelativeLayout debitCardTab;
	//标签文字控件
	private TextView creditCardTabText;
	private TextView debitCardTabText;
	//标签下划线
	private View creditCardTabLine;
	private View debitCardTabLine;
	
	//T+0
		private TextView t0SingleTrsText;
		private TextView t0SingleDayYuanText;
		private TextView t0SingleMthText;
	
	//T+1
		private TextView t1SingleTrsText;
		private TextView t1SingleDayYuanText;
		private TextView t1SingleMthText;

	/**
	 * Replaced by the intent extra. A missing extra gives null, which makes the title switch
	 * throw; the exception is caught in setTitleByLevel.
	 */
	private String merchLevel = "2";	// 当前商户等级
	/**
	 * Becomes false when KEY_SHOW_CURRENT_LIMIT is absent from the intent.
	 */
	private boolean showCurrentLimit = false;	// 是否显示当前额度
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.priv_swipe_card_limit_details_layout);
		
		// Must run before selectTab, because the title set there depends on merchLevel.
		readIntentExtras();

		initViews();	// 初始化绑定控件
		initListeners();	// 初始化注册监听器
		
		// Needs the tab views bound, so it comes after initViews; this also sets the title the
		// first time.
		selectTab(1);	// 默认选择信用卡
	}

	private void readIntentExtras()
	{
		merchLevel = getIntent().getStringExtra("KEY_MERCH_LEVEL");
		showCurrentLimit = getIntent().getBooleanExtra("KEY_SHOW_CURRENT_LIMIT", false);
	}
	
	private void initViews()
	{
		actionBar = (CommonActionBar) findViewById(R.id.actionbar);
		
		//T+0
			t0SingleTrsText = (TextView) findViewById(R.id.tv_T0_single_trs_yutr);
			t0SingleDayYuanText = (TextView) findViewById(R.id.tv_T0_single_day_yuan);
			t0SingleMthText = (TextView) findViewById(R.id.tv_T0_single_mth_yutr);
		
		//T+1
			t1SingleTrsText = (TextView) findViewById(R.id.tv_T1_single_trs_yutr);
			t1SingleDayYuanText = (TextView) findViewById(R.id.tv_T1_single_day_yuan);
			t1SingleMthText = (TextView) findViewById(R.id.tv_T1_single_mth_yutr);

		//标签布局
		creditCardTab = (RelativeLayout) findViewById(R.id.rl_tab_credit_card);
		debitCardTab = (RelativeLayout) findViewById(R.id.rl_tab_debit_card);	 
		//标签文字控件
		creditCardTabText = (TextView) findViewById(R.id.tv_tab_credit_card);
		debitCardTabText = (TextView) findViewById(R.id.tv_tab_debit_card);    
        //标签下划线
        creditCardTabLine =  findViewById(R.id.line_tab_credit_card);
		debitCardTabLine = findViewById(R.id.line_tab_debit_card);
	}
	
	private void initListeners()
	{
		actionBar.setOnActionBarClickListener(new SwipeCardLimitBackListener(this));	// 标题栏监听
		// Both tabs route to this activity's onClick, which maps each id to a tab index.
		creditCardTab.setOnClickListener(this);
		debitCardTab.setOnClickListener(this);
	}
	
	/**
	 * 根据商户等级设置标题栏标题
	 */
	private void setTitleByLevel(int index)
	{
		// Exceptions from getLimitDetail or from either switch, such as a null merchLevel in a
		// string switch, are printed and swallowed, and the title stays as it was.
		try
		{
			MyApplication.getInstance().getLimitDetail();
			if(!showCurrentLimit)
			{
				// "2", "3" and "4" select the primary, certified and enterprise name strings; any
				// other level, for example "1", leaves the title unchanged.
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
	
	/**
	 * Only 1 and 2 restyle the tabs; any other index skips the styling but still updates the
	 * title.
	 */
	private void selectTab(int tabIndex)	// 1 信用卡， 2 储蓄卡
	{
		switch (tabIndex)
		{
			case 1:
				// The selected tab gets blue text and a visible blue underline, while the other
				// gets gray text and a hidden underline, so exactly one underline shows after
				// either case.
				creditCardTabText.setTextColor(getResources().getColor(R.color.new_txt_blue));		 
				debitCardTabText.setTextColor(getResources().getColor(R.color.new_txt_gray6));
				
				debitCardTabLine.setVisibility(View.GONE);
				creditCardTabLine.setBackgroundResource(R.color.new_txt_blue);		 
				creditCardTabLine.setVisibility(View.VISIBLE);
												
				break;
			case 2:
				creditCardTabText.setTextColor(getResources().getColor(R.color.new_txt_gray6));		 
				debitCardTabText.setTextColor(getResources().getColor(R.color.new_txt_blue));
				
				creditCardTabLine.setVisibility(View.GONE);
				debitCardTabLine.setBackgroundResource(R.color.new_txt_blue);		 
				debitCardTabLine.setVisibility(View.VISIBLE);
												
				break;
		}
		
		// The title is set after the styling, so a failure inside setTitleByLevel cannot undo the
		// tab change.
		setTitleByLevel(tabIndex);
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
			// The credit-card tab maps to index 1 and the debit-card tab to index 2, the same
			// numbering selectTab uses.
			case R.id.rl_tab_credit_card:	// 信用卡
				selectTab(1);
				break;
			case R.id.rl_tab_debit_card:	// 储蓄卡
				selectTab(2);
				break;
		}
	}


}
