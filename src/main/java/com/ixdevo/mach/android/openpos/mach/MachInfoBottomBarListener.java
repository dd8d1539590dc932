/*
 * Bottom-bar listener for the merchant info screen: the transaction, read card and application
 * buttons each open their screen through startActivityFromStack.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.order.OrderManagerActivity;
import com.ixdevo.mach.android.widget.bottombar.BottomBarListener;

class MachInfoBottomBarListener implements BottomBarListener {
    final MachInfoActivity activity;

    MachInfoBottomBarListener(MachInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransactionClick() {
        activity.startActivityFromStack(OrderManagerActivity.class);
    }

    @Override
    public void onReadCardClick() {
        activity.startActivityFromStack(IncomeInputActivity.class);
    }

    @Override
    public void onApplicationClick() {
        activity.startActivityFromStack(ApplicationCenterActivity.class);
    }

    /**
     * Empty, so a tap on merchant info has no effect.
     */
    @Override
    public void onMerchantInfoClick() {

    }
}
