/*
 * Finishes the quick pay screen when the action bar's navigate button is tapped, leaving other
 * action bar clicks to the adapter's defaults.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class QuickPayCloseListener extends CommonActionBar.ActionBarClickAdapter {
    final QuickPayActivity activity;

    QuickPayCloseListener(QuickPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        this.activity.finish();
    }
}
