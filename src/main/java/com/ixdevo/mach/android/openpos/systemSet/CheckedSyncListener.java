/*
 * Keeps boxSwitch opposite to the watched button, then forwards the new checked state to
 * onBluetoothSwitch.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.widget.CompoundButton;

class CheckedSyncListener implements CompoundButton.OnCheckedChangeListener {

    final ChooseConnectTypeActivity activity;

    CheckedSyncListener(ChooseConnectTypeActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // boxSwitch is flipped first, so onBluetoothSwitch runs with both controls already set.
        activity.boxSwitch.setChecked(!checked);
        activity.onBluetoothSwitch(checked);
    }
}
