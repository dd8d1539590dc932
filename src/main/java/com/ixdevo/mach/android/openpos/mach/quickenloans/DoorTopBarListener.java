/*
 * Top-bar handler for QuickenLoansDoorActivity. The left button finishes the activity directly,
 * and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarClickListener;

class DoorTopBarListener implements TopBarClickListener {
    final QuickenLoansDoorActivity activity;

    DoorTopBarListener(QuickenLoansDoorActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

}
