/*
 * Closes the loan record screen when the action bar's navigation button is clicked; other action
 * bar clicks keep the adapter's default handling.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class FinanceLoanRecordActionBarListener extends CommonActionBar.ActionBarClickAdapter {

    final FinanceLoanRecordActivity activity;

    FinanceLoanRecordActionBarListener(FinanceLoanRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }
}
