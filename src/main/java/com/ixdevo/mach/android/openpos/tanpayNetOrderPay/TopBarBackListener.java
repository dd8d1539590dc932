/*
 * Top bar listener for the inspect-info screen: the left button finishes that activity, and the
 * right button does nothing.
 */
package com.ixdevo.mach.android.openpos.tanpayNetOrderPay;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class TopBarBackListener implements TopBarListener {
    final InspectInfoActivity activity;

    TopBarBackListener(InspectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        activity._this.finish();
    }
}
