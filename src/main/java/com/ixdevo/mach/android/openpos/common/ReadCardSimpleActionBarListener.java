/*
 * A back-button variant for ReadCardAndPasswordActivity that only stops card reading, without
 * exitApp or a TransactionManager cancel. When isLeshuaDevice reports true it finishes the
 * activity; other readers call cancelReadCard with deviceCallback. The right menu opens
 * HelpReadCardActivity.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.ixdevo.mach.android.openpos.common.readcardhelp.HelpReadCardActivity;
import com.ixdevo.mach.android.util.landipos.PosSettingsStore;
import com.ixdevo.mach.android.widget.CommonActionBar;

class ReadCardSimpleActionBarListener extends CommonActionBar.ActionBarClickAdapter {
    final ReadCardAndPasswordActivity activity;

    ReadCardSimpleActionBarListener(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        //强制取消刷卡动作
        if (PosSettingsStore.getInstance().isLeshuaDevice()) {
            activity._this.finish();
        } else {
            activity.posManager.cancelReadCard(activity.deviceCallback);
        }
    }

    @Override
    public void onRightMenuClick(View v) {
        super.onRightMenuClick(v);
        activity.startActivity(HelpReadCardActivity.class);
    }
}
