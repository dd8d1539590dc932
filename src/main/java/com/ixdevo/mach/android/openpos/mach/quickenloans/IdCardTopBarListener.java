/*
 * Top bar for the ID card screen: the left button finishes the activity without setting a result,
 * and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

//返回点击事件。
class IdCardTopBarListener implements TopBarListener {
    final private QuickenLoansSendIDCardActivity activity;

    IdCardTopBarListener(QuickenLoansSendIDCardActivity activity) {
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
