/*
 * Action-bar handler for the business agreement screen. Back finishes the activity; the right menu
 * runs the adapter's default handling, then asks the activity to show its save-success feedback.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class BusiAgreementActionListener extends CommonActionBar.ActionBarClickAdapter {
    final MerchBusiAgreementActivity activity;

    BusiAgreementActionListener(MerchBusiAgreementActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View view) {
        this.activity.finish();
    }

    @Override
    public void onRightMenuClick(View view) {
        super.onRightMenuClick(view);
        this.activity.showSaveSuccess();
    }
}
