/*
 * Stores the O2O order auto-print switch state under "o2oorderautoprintopened" and sends no
 * request. PrintEnableToggleListener writes the same key when the printer is turned on or off, so
 * the two switches share this value.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.util.slipButton.SlipButton;

class O2oAutoPrintToggleListener implements SlipButton.OnChangedListener {
    final SystemPrintSetActivity outer;

    O2oAutoPrintToggleListener(SystemPrintSetActivity activity) {
        this.outer = activity;

    }

    public void onChanged(boolean checked) {
        if (checked) {
            outer.settingsForNormal.edit().putBoolean("o2oorderautoprintopened", true).commit();
            return;
        }

        outer.settingsForNormal.edit().putBoolean("o2oorderautoprintopened", false).commit();
    }
}
