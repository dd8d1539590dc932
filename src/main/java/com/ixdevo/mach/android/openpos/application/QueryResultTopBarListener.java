/*
 * Top-bar actions for the card-transfer query result detail screen: the left button finishes the
 * activity, and the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.application;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class QueryResultTopBarListener implements TopBarListener{
    final CardTransQueryResultDetailActivity activity;

    QueryResultTopBarListener(CardTransQueryResultDetailActivity activity) {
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
