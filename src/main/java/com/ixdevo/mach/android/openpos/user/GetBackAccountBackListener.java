/*
 * Action bar listener for the account recovery screen. Tapping the navigate button ends the
 * activity with result code 0, which equals Activity.RESULT_CANCELED, and with no data intent.
 */
package com.ixdevo.mach.android.openpos.user;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class GetBackAccountBackListener extends CommonActionBar.ActionBarClickAdapter {
    final GetBackAccountActivity activity;

    GetBackAccountBackListener(GetBackAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View view) {
        activity.setResult(0);
        activity.finish();
    }
}
