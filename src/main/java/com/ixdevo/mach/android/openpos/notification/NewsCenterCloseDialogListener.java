/*
 * Confirm-dialog adapter for the news center: the left button closes the
 * NotificationNewsCenterActivity, and the right button opens the system Settings screen.
 */
package com.ixdevo.mach.android.openpos.notification;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class NewsCenterCloseDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final NotificationNewsCenterActivity activity;

    NewsCenterCloseDialogListener(NotificationNewsCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        activity.finish();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // 系统设置
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // The activity is not finished on this path, so it is still there when the user comes back
        // from Settings.
        activity.startActivity(intent);
    }
}
