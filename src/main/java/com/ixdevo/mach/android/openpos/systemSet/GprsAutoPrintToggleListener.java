/*
 * Reacts to the GPRS printer auto-print switch. It stores the new state under
 * "gprsprintautoprintopened" and shows a cancelable progress dialog. It then starts a
 * CommunicationThread that runs setGprsPrinter with the user's session id. The thread is given the
 * activity's device and commHandler.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.slipButton.SlipButton;

class GprsAutoPrintToggleListener implements SlipButton.OnChangedListener {
    final SystemPrintSetActivity outer;

    GprsAutoPrintToggleListener(SystemPrintSetActivity activity) {
        this.outer = activity;

    }

    /**
     * The local checked is committed before the request is sent. The request carries the opposite
     * string: on sends "0" and off sends "1".
     */
    public void onChanged(boolean checked) {
        if (checked) {
            outer.settingsForNormal.edit().putBoolean("gprsprintautoprintopened", true).commit();
            PosCommonUtils.showCancelableProgress(this.outer._this, this.outer.getString(R.string.deal_with_title),
                    this.outer.getString(R.string.deal_with_content));
            // A new thread is started on every toggle, so switching quickly back and forth sends
            // one request per change.
            new CommunicationThread(this.outer.device, this.outer.commHandler,
                    "setGprsPrinter", this.outer.myApplication.getUserInfo().getSessionId(), "0").start();
            return;
        }

        outer.settingsForNormal.edit().putBoolean("gprsprintautoprintopened", false).commit();
        PosCommonUtils.showCancelableProgress(this.outer._this, this.outer.getString(R.string.deal_with_title),
                this.outer.getString(R.string.deal_with_content));
        // This is the same request as the on branch; only the last argument differs.
        new CommunicationThread(this.outer.device, this.outer.commHandler,
                "setGprsPrinter", this.outer.myApplication.getUserInfo().getSessionId(), "1").start();
    }
}
