/*
 * Closes the quick pay screen when the action bar's navigate button is tapped; other action bar
 * clicks keep the adapter's default behavior.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class QuickPayBackListener extends CommonActionBar.ActionBarClickAdapter {
    final QuickPayActivity activity;

    QuickPayBackListener(QuickPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        this.activity.finish();
    }
}
