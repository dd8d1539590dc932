/*
 * On FinanceWebViewActivity, maps the action bar's navigate click to back handling and its right
 * menu click to loadProfitPage.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class WebViewNavListener extends CommonActionBar.ActionBarClickAdapter{

	final FinanceWebViewActivity activity;
	
	WebViewNavListener(FinanceWebViewActivity act){
		activity = act;
	}
	@Override
	public void onNavigateClick(View v) {
		activity.onBackPressed();
	}

	@Override
	public void onRightMenuClick(View v)
	{
		activity.loadProfitPage();
	}
}
