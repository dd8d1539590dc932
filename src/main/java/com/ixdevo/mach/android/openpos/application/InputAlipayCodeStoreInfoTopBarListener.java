/*
 * Top bar handling for the Alipay code store info screen: the left button finishes the activity
 * through its _this reference, and the right button is a no-op.
 */
package com.ixdevo.mach.android.openpos.application;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class InputAlipayCodeStoreInfoTopBarListener implements TopBarListener {
    final InputAlipayCodeStoreInfoActivity activity;

    InputAlipayCodeStoreInfoTopBarListener(InputAlipayCodeStoreInfoActivity inputAlipayCodeStoreInfoActivity) {
        this.activity = inputAlipayCodeStoreInfoActivity;
    }

    @Override
    public void onLeftClick() {
        this.activity._this.finish();
    }

    @Override
    public void onRightClick() {
    }
}
