/*
 * Stores the slide switch state in the preference "o2opushvoiceopenStatue" on every change. commit
 * writes it synchronously, so the value is saved before the call returns.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.util.slipButton.SlipButton;

class VoiceSwitchListener implements SlipButton.OnChangedListener {

    final SystemSetO2OPushSettingActivity activity;

    VoiceSwitchListener(SystemSetO2OPushSettingActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onChanged(boolean checked) {
        if (checked) {
            activity.settingsForNormal.edit().putBoolean("o2opushvoiceopenStatue", true).commit();
        } else {
            activity.settingsForNormal.edit().putBoolean("o2opushvoiceopenStatue", false).commit();
        }
    }
}
