/*
 * Forwards every checked-state change of the compound button to the owning settings activity's
 * updateBitFlag, passing along only the new state.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.widget.CompoundButton;

class AppSetCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AppSetActivity activity;

    AppSetCheckedListener(AppSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateBitFlag(isChecked);
    }
}
