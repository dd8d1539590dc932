/*
 * Closes FinanceWithdrawStateActivity when the action bar's navigate button is clicked; no other
 * action bar click is handled here.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class WithdrawStateNavListener extends CommonActionBar.ActionBarClickAdapter {

	final FinanceWithdrawStateActivity activity;

	WithdrawStateNavListener(FinanceWithdrawStateActivity act) {
		activity = act;
	}

	@Override
	public void onNavigateClick(View v) {

		activity.finish();
	}

}
