/*
 * Bottom bar listener for the ad publishing screen. It opens the application center, the merchant
 * info screen or the card income input screen through the activity's startActivity helper, which
 * takes a class.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.widget.bottombar.BottomBarListener;

class PublishAdBottomBarListener
        implements BottomBarListener {
    final MachPublishAdWebViewActivity activity;

    PublishAdBottomBarListener(MachPublishAdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApplicationClick() {
        this.activity.startActivity(ApplicationCenterActivity.class);
    }

    @Override
    public void onMerchantInfoClick() {
        this.activity.startActivity(MachInfoActivity.class);
    }

    @Override
    public void onReadCardClick() {
        this.activity.startActivity(IncomeInputActivity.class);
    }

    /**
     * The transaction tab has no action, so tapping it leaves the screen as it is.
     */
    @Override
    public void onTransactionClick() {}
}
