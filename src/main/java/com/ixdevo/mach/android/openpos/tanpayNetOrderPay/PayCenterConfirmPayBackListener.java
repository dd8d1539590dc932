/*
 * Top-bar listener for PayCenterConfirmPayActivity. Its left button calls the activity's
 * confirmExit instead of finishing directly, and the right button is ignored.
 */
package com.ixdevo.mach.android.openpos.tanpayNetOrderPay;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class PayCenterConfirmPayBackListener implements TopBarListener {
    final PayCenterConfirmPayActivity activity;

    PayCenterConfirmPayBackListener(PayCenterConfirmPayActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onLeftClick() {
        activity.confirmExit();
    }

    @Override
    public void onRightClick() {
    }

}
