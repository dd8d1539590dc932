/*
 * Maps bottom bar taps on the publish-info screen to other screens through startActivityFromStack.
 * Read card goes to income input, application goes to the application center, and merchant info
 * goes to the merchant info screen; the transaction tab does nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.widget.bottombar.BottomBarListener;

class MachPublishInfoBottomBarListener implements BottomBarListener {

    final MachPublishInfoActivity activity;

    MachPublishInfoBottomBarListener(MachPublishInfoActivity machPublishInfoActivity) {
        this.activity = machPublishInfoActivity;
    }

    public void onTransactionClick() {
    }

    public void onReadCardClick() {
        activity.startActivityFromStack(IncomeInputActivity.class);
    }

    public void onApplicationClick() {
        activity.startActivityFromStack(ApplicationCenterActivity.class);
    }

    public void onMerchantInfoClick() {
        activity.startActivityFromStack(MachInfoActivity.class);
    }

}
