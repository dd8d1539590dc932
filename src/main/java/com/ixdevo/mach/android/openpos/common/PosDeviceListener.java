/*
 * Filters POS device types for ReadCardAndPasswordActivity: supportsDevice accepts exactly the
 * five listed types, and canConnect returns false for every type.
 */
package com.ixdevo.mach.android.openpos.common;

import android.os.Handler;

import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.mpos.PosDevTypeFilter;

class PosDeviceListener implements PosDevTypeFilter {
    final ReadCardAndPasswordActivity activity;
    PosDeviceListener(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean supportsDevice(PosDevType type) {
        return type == PosDevType.DONGLIAN_POS
                || type == PosDevType.DONGLIAN_111_POS
                || type == PosDevType.JHL_POS
                || type == PosDevType.DRALERO_POS
                || type == PosDevType.XGD_POS;
    }

    @Override
    public boolean canConnect(PosDevType devType) {
        // Before returning false, both the result handler and the plain handler of the activity's
        // posManager are set to null.
        activity.posManager.setResultHandler(null);
        activity.posManager.setHandler((Handler) null);
        return false;
    }
}
