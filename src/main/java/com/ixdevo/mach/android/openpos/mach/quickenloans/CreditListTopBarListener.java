/*
 * Top-bar handler for the credit investigation list screen. The left button closes the screen
 * through the activity's _this reference, while the right button has no action.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarClickListener;

class CreditListTopBarListener implements TopBarClickListener {
    final QuickenLoansCreditInvestigationListActivity activity;

    CreditListTopBarListener(QuickenLoansCreditInvestigationListActivity activity){
        this.activity = activity;
    }

    @Override // com.ixdevo.mach.android.widget.topbar.TopBarClickListener
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override // com.ixdevo.mach.android.widget.topbar.TopBarClickListener
    public void onRightClick() {

    }

}
