/*
 * Finishes the marketing activity when the left top bar button is tapped; the right button has no
 * action.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class O2OMarketingTopBarListener implements TopBarListener {

    final O2OMarketingActivity activity;

    O2OMarketingTopBarListener(O2OMarketingActivity activity) {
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
