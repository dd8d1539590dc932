/*
 * Handles the action bar of ReadCardAndPasswordActivity. Back calls PosCommonUtils.exitApp first,
 * then stops card reading and dispatches a cancel through TransactionManager. The right menu opens
 * HelpReadCardActivity.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.ixdevo.mach.android.openpos.common.readcardhelp.HelpReadCardActivity;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;
import com.ixdevo.mach.android.util.transaction.TransactionManager;
import com.ixdevo.mach.android.widget.CommonActionBar;

class ReadCardActionBarListener extends CommonActionBar.ActionBarClickAdapter {
    final ReadCardAndPasswordActivity activity;

    ReadCardActionBarListener(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        PosCommonUtils.exitApp(activity._this, activity.device, activity.deviceIndex);

        // When isLeshuaDevice reports true, the activity is finished instead of calling
        // cancelReadCard. Other readers cancel through posManager with deviceCallback.
        if (PosSettingsStore.getInstance().isLeshuaDevice()) {
            activity._this.finish(); //强制取消刷卡动作
        } else {
            activity.posManager.cancelReadCard(activity.deviceCallback);
        }
        // Runs after either branch, so the transaction cancel always follows the read stop.
        TransactionManager.getInstance().dispatchCancel();
    }

    @Override
    public void onRightMenuClick(View v) {
        super.onRightMenuClick(v);
        activity.startActivity(HelpReadCardActivity.class);
    }
}
