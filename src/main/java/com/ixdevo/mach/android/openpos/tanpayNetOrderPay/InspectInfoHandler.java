/*
 * Handler bound to InspectInfoActivity that overrides no method, so messages get the base Handler
 * handling.
 */
package com.ixdevo.mach.android.openpos.tanpayNetOrderPay;

import android.os.Handler;

class InspectInfoHandler extends Handler {
    final InspectInfoActivity activity;

    InspectInfoHandler(InspectInfoActivity _activity) {
        activity = _activity;
    }
}
