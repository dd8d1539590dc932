/*
 * Sends a volume level each time the seek bar's progress changes; touch start and stop events do
 * nothing.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.widget.SeekBar;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final LeposDeviceVolumeSettingActivity activity;

    VolumeSeekBarListener(LeposDeviceVolumeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Progress is zero-based while the level starts at 1: progress 0 stores 1, and progress 4
        // stores 5.
        activity.retryCount = progress + 1;
        PosCommonUtils.showCancelableProgress(activity._this,
                activity.getString(R.string.deal_with_title),
                activity.getString(R.string.deal_with_content));
        // fromUser is not checked, so progress set from code also triggers a send, and every
        // change starts its own thread and shows the progress dialog again.
        new VolumeLevelSendThread(this).start();
    }
}
