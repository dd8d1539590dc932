/*
 * Filters reader device types for ReadCardAndPasswordActivity. supportsDevice accepts exactly five
 * PosDevType values, and canConnect, whatever device it receives, closes the progress dialog,
 * finishes the activity and returns false.
 */
package com.ixdevo.mach.android.openpos.common;

import com.ixdevo.mach.android.mpos.PosDevType;
import com.ixdevo.mach.android.mpos.PosDevTypeFilter;
import com.ixdevo.mach.android.util.PosCommonUtils;

class ReadCardDeviceCallback implements PosDevTypeFilter {

    final ReadCardAndPasswordActivity activity;

    ReadCardDeviceCallback(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean supportsDevice(PosDevType dev) {
        // Any type not listed, including null, makes every == comparison false, so the method
        // returns false.
        return dev == PosDevType.DONGLIAN_POS || dev == PosDevType.DONGLIAN_111_POS || dev == PosDevType.JHL_POS || dev == PosDevType.DRALERO_POS || dev == PosDevType.XGD_POS;
    }

    @Override
    public boolean canConnect(PosDevType dev) {
        PosCommonUtils.dismissProgressDialog();
        this.activity._this.finish();
        return false;
    }
}
