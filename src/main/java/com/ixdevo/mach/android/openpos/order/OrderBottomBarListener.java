/*
 * Bottom bar handler for the order manager screen: three of the four buttons open another screen
 * through the activity's startActivityFromStack, while the transaction button does nothing.
 */
package com.ixdevo.mach.android.openpos.order;

import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoActivity;
import com.ixdevo.mach.android.widget.bottombar.BottomBarListener;

class OrderBottomBarListener implements BottomBarListener {

    final OrderManagerActivity activity;

    OrderBottomBarListener(final OrderManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so tapping the transaction button keeps the current screen in place.
     */
    @Override
    public void onTransactionClick() {
    }

    @Override
    public void onReadCardClick() {
        activity.startActivityFromStack(IncomeInputActivity.class);
    }

    @Override
    public void onApplicationClick() {
        activity.startActivityFromStack(ApplicationCenterActivity.class);
    }

    @Override
    public void onMerchantInfoClick() {
        activity.startActivityFromStack(MachInfoActivity.class);
    }
}
