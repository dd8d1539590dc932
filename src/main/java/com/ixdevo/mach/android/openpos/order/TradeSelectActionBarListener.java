/*
 * Routes the action bar clicks of TradeManagerSelectActivity. Back navigation finishes it with
 * RESULT_CANCELED, set before finish so the caller receives it, and the right menu button calls
 * the activity's submitResult.
 */
package com.ixdevo.mach.android.openpos.order;

import android.app.Activity;
import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class TradeSelectActionBarListener extends CommonActionBar.ActionBarClickAdapter {
    final TradeManagerSelectActivity activity;

    TradeSelectActionBarListener(TradeManagerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);

        activity.finish();
    }

    @Override
    public void onRightMenuClick(View v) {
        activity.submitResult();
    }

}
