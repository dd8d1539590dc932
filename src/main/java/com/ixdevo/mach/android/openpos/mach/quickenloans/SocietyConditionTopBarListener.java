/*
 * The left top-bar button finishes the society-condition screen directly, keeping whatever result
 * the save callbacks set earlier. The right button does nothing.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class SocietyConditionTopBarListener implements TopBarListener {
    final QuickenLoansSocietyConditionActivity activity;

    SocietyConditionTopBarListener(QuickenLoansSocietyConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        this.activity.finish();
    }

    @Override
    public void onRightClick() {

    }
}
