/*
 * Sends the navigate tap from the agreement screen's action bar to the activity's onBackPressed,
 * so it behaves the same as the system back key.
 */
package com.ixdevo.mach.android.openpos.mach.borrowloanseparate;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class AgreementBackListener extends CommonActionBar.ActionBarClickAdapter {

    private final BorrowLoanAgreementActivity activity;

    AgreementBackListener(BorrowLoanAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.onBackPressed();
    }
}
