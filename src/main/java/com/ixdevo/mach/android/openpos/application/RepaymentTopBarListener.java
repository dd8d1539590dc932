/*
 * When the top bar's left button is clicked, finishes the repayment screen through the activity's
 * _this reference; the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.application;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class RepaymentTopBarListener implements TopBarListener {

    final InputCreditCardRepaymentInfoActivity activity;

    RepaymentTopBarListener(InputCreditCardRepaymentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {

    }
}
