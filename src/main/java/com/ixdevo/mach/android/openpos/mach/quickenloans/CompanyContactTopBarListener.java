/*
 * Top-bar actions for the company contact screen: the left button asks the activity to confirm
 * leaving, and the right button submits the company details.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class CompanyContactTopBarListener implements TopBarListener {
    final private QuickenLoansSelectCompanyContactActivity activity;

    CompanyContactTopBarListener(QuickenLoansSelectCompanyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.confirmExit();
    }

    @Override
    public void onRightClick() {
        activity.submitCompanyInfo();
    }
}
