/*
 * Closes FinanceSecureProtectActivity when the action bar's navigate button is clicked; no other
 * action bar click is overridden here.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class SecureProtectBackListener extends CommonActionBar.ActionBarClickAdapter{

	final FinanceSecureProtectActivity activity;
	
	SecureProtectBackListener(FinanceSecureProtectActivity act){
		activity = act;
	}
	@Override
	public void onNavigateClick(View v) {
		activity.finish();
	}

}
