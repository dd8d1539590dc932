/*
 * Top bar handling for the credit card repayment readme screen: the left button closes the screen
 * through the activity's _this reference, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.application;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class CreditCardRepaymentTopBarListener implements TopBarListener {
    final CreditCardRepaymentReadmeActivity activity;

    CreditCardRepaymentTopBarListener(CreditCardRepaymentReadmeActivity creditCardRepaymentReadmeActivity) {
        this.activity = creditCardRepaymentReadmeActivity;
    }

    @Override
    public void onLeftClick() {
        this.activity._this.finish();
    }

    @Override
    public void onRightClick() {
    }
}
