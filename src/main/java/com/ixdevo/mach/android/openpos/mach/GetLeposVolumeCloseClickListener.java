/*
 * On click, closes the volume screen. It dismisses any open progress dialog, stops and closes the
 * card reader if its thread is active, then finishes the activity.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.View;

import com.ixdevo.mach.android.util.CardReaderThread;

class GetLeposVolumeCloseClickListener implements View.OnClickListener {
    final GetLeposDeviceVolumeActivity activity;

    GetLeposVolumeCloseClickListener(GetLeposDeviceVolumeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // The dismiss is skipped when the activity is null or already finishing.
        if (activity.progressDialog != null && activity._this != null && !activity._this.isFinishing()) {
            activity.progressDialog.dismiss();
            // Nulling the field records that no progress dialog is showing now.
            activity.progressDialog = null;
        }

        // 若读卡线程已经开启
        if (CardReaderThread.active) {
            // 停止读卡
            CardReaderThread.stopReading();
            // 关闭读卡设备
            CardReaderThread.closeReader();
        }
        // The activity finishes whether or not a dialog or the reader was open.
        activity._this.finish();
    }
}
