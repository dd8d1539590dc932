/*
 * Handles the top bar of a BaseModifyInfoActivity. The left button finishes it with
 * RESULT_CANCELED, and the right button passes control to the activity's confirmInput.
 */
package com.ixdevo.mach.android.openpos.common;

import android.app.Activity;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class BaseModifyInfoTopBarListener implements TopBarListener {
    final BaseModifyInfoActivity activity;

    BaseModifyInfoTopBarListener(BaseModifyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.setResult(Activity.RESULT_CANCELED);
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
        activity.confirmInput();
    }
}
