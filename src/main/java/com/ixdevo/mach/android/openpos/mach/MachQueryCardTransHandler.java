/*
 * On message what 0, starts a background request for the card transaction bank list. It shows a
 * cancelable progress dialog and marks the activity as updating bank info. The reply goes to the
 * activity's commHandler.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

class MachQueryCardTransHandler extends Handler {

    final MachQueryActivity activity;

    MachQueryCardTransHandler(MachQueryActivity machQueryActivity) {
        activity = machQueryActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            // The stored version string is sent with the request; when no version has been saved
            // yet, "1" is sent.
            final String md5Str = activity.settingsForNormal.getString("card_trans_info_version", "1");

            PosCommonUtils.showCancelableProgress(activity._this, activity.getString(R.string.deal_with_title), activity.getString(R.string.deal_with_content));

            (new CommunicationThread(
                    activity.device,
                    activity.commHandler,
                    "queryCardTransBankList",
                    md5Str
            )).start();

            activity.isUpdatingBankInfo = true;
        }
    }
}
