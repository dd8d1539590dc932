/*
 * Top bar handling for the card transfer input screen: the left button finishes it through its
 * _this reference, and the right button opens CardTransOrderActivity through the activity's
 * startActivity helper that takes a class.
 */
package com.ixdevo.mach.android.openpos.application;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class InputCardTransferInfoTopBarListener implements TopBarListener {
    final InputCardTransferInfoActivity activity;

    InputCardTransferInfoTopBarListener(InputCardTransferInfoActivity inputCardTransferInfoActivity) {
        this.activity = inputCardTransferInfoActivity;
    }

    @Override
    public void onLeftClick() {
        this.activity._this.finish();
    }

    @Override
    public void onRightClick() {
        this.activity.startActivity(CardTransOrderActivity.class);
    }
}
