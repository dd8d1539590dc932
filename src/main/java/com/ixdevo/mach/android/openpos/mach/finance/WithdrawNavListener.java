/*
 * Closes FinanceWithdrawActivity on the action bar's navigate click, and passes the clicked right
 * menu view to the activity's showMenu.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class WithdrawNavListener extends CommonActionBar.ActionBarClickAdapter {

	final FinanceWithdrawActivity activity;

	WithdrawNavListener(FinanceWithdrawActivity act) {
		activity = act;
	}

	@Override
	public void onNavigateClick(View v) {

		activity.finish();
	}

	@Override
	public void onRightMenuClick(View v) {
		activity.showMenu(v);
	}
}
