/*
 * Finishes the supported bank list when its action bar navigate button is pressed. No result is
 * set, so the caller receives RESULT_CANCELED.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class SupportBankActionBarListener extends CommonActionBar.ActionBarClickAdapter {

    final SupportBankListActivity activity;

    SupportBankActionBarListener(SupportBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }
}
