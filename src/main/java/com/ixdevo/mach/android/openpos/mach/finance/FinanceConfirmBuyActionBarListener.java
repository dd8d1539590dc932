/*
 * Closes the confirm buy screen when the action bar's navigation button is clicked; only that
 * click is overridden, and other clicks keep the adapter's default.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class FinanceConfirmBuyActionBarListener extends CommonActionBar.ActionBarClickAdapter {

    final FinanceConfirmBuyActivity activity;

    FinanceConfirmBuyActionBarListener(FinanceConfirmBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }

}
