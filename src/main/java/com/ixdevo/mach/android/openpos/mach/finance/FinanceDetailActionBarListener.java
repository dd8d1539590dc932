/*
 * Closes the finance detail screen when the action bar's navigation button is clicked; other
 * action bar clicks keep the adapter's default handling.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class FinanceDetailActionBarListener extends CommonActionBar.ActionBarClickAdapter {

    final FinanceDetailActivity activity;

    FinanceDetailActionBarListener(FinanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }

}
