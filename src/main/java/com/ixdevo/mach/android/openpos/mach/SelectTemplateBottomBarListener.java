/*
 * Routes bottom bar taps on the template screen with plain startActivity. Read card goes to income
 * input, application goes to the application center, and merchant info goes to the merchant info
 * screen; transaction does nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.openpos.application.ApplicationCenterActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.widget.bottombar.BottomBarListener;

class SelectTemplateBottomBarListener implements BottomBarListener {

    final SelectTemplateWebViewActivity activity;

    SelectTemplateBottomBarListener(SelectTemplateWebViewActivity selectTemplateWebViewActivity) {
        activity = selectTemplateWebViewActivity;
    }

    @Override
    public void onTransactionClick() {
    }

    @Override
    public void onReadCardClick() {
        // Uses startActivity, whereas MachPublishInfoBottomBarListener uses startActivityFromStack
        // for the same three targets.
        activity.startActivity(IncomeInputActivity.class);
    }

    @Override
    public void onApplicationClick() {
        activity.startActivity(ApplicationCenterActivity.class);
    }

    @Override
    public void onMerchantInfoClick() {
        activity.startActivity(MachInfoActivity.class);
    }

}
