package com.ixdevo.mach.android.openpos.application;

import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.openpos.mach.MachInfoActivity;
import com.ixdevo.mach.android.openpos.order.OrderManagerActivity;
import com.ixdevo.mach.android.widget.bottombar.BottomBarListener;

/**
 * Bottom bar for the application centre. Each tab reuses an activity already on the stack; the
 * application tab has no action here.
 */
class ApplicationCenterBottomBarListener implements BottomBarListener {
    final ApplicationCenterActivity activity;

    ApplicationCenterBottomBarListener(ApplicationCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReadCardClick() {
        activity.startActivityFromStack(IncomeInputActivity.class);
    }

    @Override
    public void onTransactionClick() {
        activity.startActivityFromStack(OrderManagerActivity.class);
    }

    @Override
    public void onApplicationClick() {
    }

    @Override
    public void onMerchantInfoClick() {
        activity.startActivityFromStack(MachInfoActivity.class);
    }
}
