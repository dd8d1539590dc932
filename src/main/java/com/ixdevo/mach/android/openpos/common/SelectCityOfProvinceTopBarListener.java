/*
 * Top bar of SelectCityOfProvinceActivity. The left button finishes without setting a result, and
 * the right button does nothing.
 */
package com.ixdevo.mach.android.openpos.common;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SelectCityOfProvinceTopBarListener implements TopBarListener {
    final SelectCityOfProvinceActivity activity;

    SelectCityOfProvinceTopBarListener(SelectCityOfProvinceActivity activity) {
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
