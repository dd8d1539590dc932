/*
 * Top-bar listener for the card transaction detail screen: the left button finishes it through the
 * activity's _this reference, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.application;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class CardTransDetailTopBarListener implements TopBarListener {
    final OldCardTransQueryResultDetailActivity activity;

    CardTransDetailTopBarListener(OldCardTransQueryResultDetailActivity activity) {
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
