/*
 * Passes each checked-state change of its compound button straight to the static
 * InsuranceController.saveLocalSelect, with no other activity state involved.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.widget.CompoundButton;

import com.ixdevo.mach.android.openpos.pay.InsuranceController;

class AppSetVoiceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AppSetActivity activity;

    AppSetVoiceCheckedListener(AppSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        InsuranceController.saveLocalSelect(isChecked);
    }
}
