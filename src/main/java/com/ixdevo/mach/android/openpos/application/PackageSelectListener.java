package com.ixdevo.mach.android.openpos.application;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * Answers of the SMS package dialog: what 2 carries the chosen package's row in obj and creates
 * the SMS order for it, which starts the payment chain; what 1 is the return button. Both close
 * the dialog.
 */
class PackageSelectListener extends Handler {
    final InputSmsStoreInfoActivity activity;

    PackageSelectListener(InputSmsStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.templateDialog != null) {
            activity.templateDialog.dismiss();
            activity.templateDialog = null;
        }
        if (msg.what != 2) {
            return;
        }
        int index = (Integer) msg.obj;
        if (index < 0 || index >= activity.packageItems.size()) {
            return;
        }
        String packageId = activity.packageItems.get(index).getFPackagesId();
        PosCommonUtils.showCancelableProgress(activity._this, activity.getString(R.string.deal_with_title),
                activity.getString(R.string.deal_with_content));
        new CommunicationThread(activity.device, activity.commHandler, "createSmsStoreOrder",
                activity.myApplication.getUserInfo().getMerchantId(), packageId).start();
    }
}
