/*
 * Handles ad-flow messages on the handler's Looper. For what 0, it opens the web view for the type
 * when there is no ad, or displays the given ad. What 1 and 2 both go to dealReadCheckBox with the
 * what value, and other values are only logged.
 */
package com.ixdevo.mach.android.openpos;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.bean.AdInfoBean;
import com.ixdevo.mach.android.util.AppLog;

/**
 * 广告处理 Handler
 */

/* package */ class AdMessageHandler extends Handler {
    final BridgeActivity activity;

    final AdInfoBean.AdListInfo adInfo;

    final String type;

    AdMessageHandler(BridgeActivity activity, AdInfoBean.AdListInfo adInfo, String type) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.type = type;
    }

    @Override
    public void handleMessage(Message msg) {
        AppLog.logInfo(activity.TAG, "message=" + msg.what);


        switch (msg.what) {
            case 0:
                // With no ad, the sequence is reset to 0 before the web view starts, just as
                // EntranceGuard.openTuiTuiUrl does before its own web start.
                if (adInfo == null) {
                    activity.myApplication.setSequence(0);

                    activity.startWebView(activity.getTuiTuiUrl(type));
                } else {
                    activity.displayAd(adInfo, type);
                }

                break;
            case 1:
            case 2:
                // adInfo is passed as it stands and may be null; the what value tells
                // dealReadCheckBox which of the two cases it is.
                activity.dealReadCheckBox(adInfo, msg.what);
                break;
            default:
                break;
        }
    }
}
