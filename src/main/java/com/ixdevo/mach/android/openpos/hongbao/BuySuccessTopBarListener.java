/*
 * Handles top bar clicks for LeshuaXiaoiBuySuccessActivity: the left button finishes the activity
 * through _this, and the right button has no effect.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class BuySuccessTopBarListener implements TopBarListener {
    final LeshuaXiaoiBuySuccessActivity activity;

    BuySuccessTopBarListener(LeshuaXiaoiBuySuccessActivity activity) {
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
