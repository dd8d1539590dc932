/*
 * Sends the action bar's navigate click to FinanceWebViewActivity's onBackPressed, so it behaves
 * like the device back key.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class WebViewBackListener extends CommonActionBar.ActionBarClickAdapter{

	final FinanceWebViewActivity activity;
	
	WebViewBackListener(FinanceWebViewActivity act){
		activity = act;
	}
	@Override
	public void onNavigateClick(View v) {
		activity.onBackPressed();
	}

}
