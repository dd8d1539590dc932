/*
 * Mirrors a slide switch into the boolean preference "o2oorderautoprintopened" of the print
 * settings screen. The value is written with commit on every change.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.util.slipButton.SlipButton;

class AutoPrintSwitchListener implements SlipButton.OnChangedListener {

    final SystemSetPrintMainActivity activity;

    AutoPrintSwitchListener(SystemSetPrintMainActivity parentActivity) {
        activity = parentActivity;
    }

    @Override
    public void onChanged(boolean checked) {
        // Both branches write the new state, so after each toggle the stored flag equals the
        // switch position.
        if (checked) {
            activity.settingsForNormal.edit().putBoolean("o2oorderautoprintopened", true).commit();
        } else {
            activity.settingsForNormal.edit().putBoolean("o2oorderautoprintopened", false).commit();
        }
    }
}
