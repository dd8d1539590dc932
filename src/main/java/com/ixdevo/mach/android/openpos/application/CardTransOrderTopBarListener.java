/*
 * Top-bar actions for the card-transfer order screen: the left button finishes the activity and
 * the right button shows its wheelDialog.
 */
package com.ixdevo.mach.android.openpos.application;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class CardTransOrderTopBarListener implements TopBarListener{
    final CardTransOrderActivity activity;

    CardTransOrderTopBarListener(CardTransOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
        activity.wheelDialog.show();
    }
}
