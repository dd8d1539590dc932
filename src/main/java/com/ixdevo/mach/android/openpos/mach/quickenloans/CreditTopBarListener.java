/*
 * Top-bar handler for the credit investigation screen. The left button closes it. The right button
 * uploads the selected image or, when none is chosen, shows a dialog asking for one.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarClickListener;

class CreditTopBarListener implements TopBarClickListener {
    final QuickenLoansCreditInvestigationActivity activity;

    CreditTopBarListener(QuickenLoansCreditInvestigationActivity activity){
        this.activity = activity;
    }


    @Override // com.ixdevo.mach.android.widget.topbar.TopBarClickListener
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override // com.ixdevo.mach.android.widget.topbar.TopBarClickListener
    public void onRightClick() {
        // photoPath must be non-null here; an empty string means no image has been chosen yet.
        if (!activity.photoPath.equals("")) {
            activity.uploadIdCard();
        } else {
            com.ixdevo.mach.android.util.PosCommonUtils.showTitledDialog(activity._this, "请选择征信图片!");
        }
    }
}
