/*
 * Confirm-dialog adapter for the news center: the left button finishes the
 * NotificationNewsCenterActivity, and the right button launches the system Settings screen.
 */
package com.ixdevo.mach.android.openpos.notification;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class NewsCenterSettingsDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final NotificationNewsCenterActivity activity;

    NewsCenterSettingsDialogListener(NotificationNewsCenterActivity activity) {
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
        // Unlike the left button, this keeps the activity alive, so the user returns to it after
        // leaving Settings.
        activity.startActivity(intent);
    }
}
