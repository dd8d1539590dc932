/*
 * Handles the quick pay screen's action bar: the navigate button closes the screen, and the right
 * menu opens MachInfoWebViewActivity on its WEB_BANKCARD_DECRIPE page with its title shown.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import android.view.View;

import com.ixdevo.mach.android.openpos.mach.MachInfoWebViewActivity;
import com.ixdevo.mach.android.widget.CommonActionBar;

class QuickPayActionBarListener extends CommonActionBar.ActionBarClickAdapter {
    final QuickPayActivity activity;

    QuickPayActionBarListener(QuickPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        this.activity.finish();
    }

    @Override
    public void onRightMenuClick(View v) {
        super.onRightMenuClick(v);
        // The page and title flag are set through static fields on MachInfoWebViewActivity before
        // that activity is launched.
        MachInfoWebViewActivity.url = MachInfoWebViewActivity.WEB_BANKCARD_DECRIPE;
        MachInfoWebViewActivity.isNeedUseTitle = true;
        this.activity.startActivity(MachInfoWebViewActivity.class);
    }
}
