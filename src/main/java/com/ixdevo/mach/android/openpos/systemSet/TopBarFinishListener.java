/*
 * Closes the push settings screen when the top bar's left button is pressed; the right button has
 * no action.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class TopBarFinishListener implements TopBarListener {

    final SystemSetO2OPushSettingActivity activity;

    TopBarFinishListener(SystemSetO2OPushSettingActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
    }
}
