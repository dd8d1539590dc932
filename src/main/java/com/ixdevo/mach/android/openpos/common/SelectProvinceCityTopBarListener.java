/*
 * Top bar of SelectProvinceCityActivity. The left button finishes without setting a result, and
 * the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.common;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SelectProvinceCityTopBarListener implements TopBarListener {
    final SelectProvinceCityActivity activity;

    SelectProvinceCityTopBarListener(SelectProvinceCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onRightClick() {

    }
}
