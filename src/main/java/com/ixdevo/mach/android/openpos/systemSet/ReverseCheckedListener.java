/*
 * Keeps bluetoothSwitch opposite to the watched button: checking it unchecks bluetoothSwitch, and
 * unchecking it checks bluetoothSwitch. Nothing else is called.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.widget.CompoundButton;

class ReverseCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ChooseConnectTypeActivity activity;

    ReverseCheckedListener(ChooseConnectTypeActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.bluetoothSwitch.setChecked(!checked);
    }
}
