/*
 * Closes the bind-card verification screen when the action bar's navigation button is clicked, by
 * finishing the activity passed at construction.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class ActionBarBackListener extends CommonActionBar.ActionBarClickAdapter {
    final BindCardCheckVerifyCodeActivity activity;

    ActionBarBackListener(BindCardCheckVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }
}
