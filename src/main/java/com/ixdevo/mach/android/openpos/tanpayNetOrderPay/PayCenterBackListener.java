/*
 * Top-bar listener for PayCenterActivity: the left button finishes the activity through its _this
 * field, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.tanpayNetOrderPay;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class PayCenterBackListener implements TopBarListener {
    final PayCenterActivity activity;

    PayCenterBackListener(PayCenterActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
    }

}
