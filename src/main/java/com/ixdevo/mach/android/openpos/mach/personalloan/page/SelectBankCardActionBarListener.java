/*
 * Action bar handler for SelcetBankCardActivity. Only the navigate button does anything: it
 * finishes the activity, while menu icon and right menu clicks are left empty.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class SelectBankCardActionBarListener implements CommonActionBar.OnActionBarClickListener {
    final SelcetBankCardActivity activity;

    SelectBankCardActionBarListener(SelcetBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        this.activity.finish();
    }

    @Override
    public void onMenuIconClick(View v) {
    }

    @Override
    public void onRightMenuClick(View v) {
    }
}
