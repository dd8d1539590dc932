/*
 * Turns switch changes into card reader commands. It records the new state in the activity's
 * connecting flag, shows a progress dialog, and starts ToggleOnSendThread or ToggleOffSendThread.
 * Both threads read that flag when building the payload.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.slipButton.SlipButton;

class VolumeSwitchListener implements SlipButton.OnChangedListener {

    final LeposDeviceVolumeSettingActivity activity;

    VolumeSwitchListener(LeposDeviceVolumeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean on) {
        if (on) {
            // Set before the thread starts so the thread's payload ends with the new on state; the
            // off branch clears it the same way.
            activity.connecting = true;
            PosCommonUtils.showCancelableProgress(activity._this, activity
                            .getString(R.string.deal_with_title),
                    activity
                            .getString(R.string.deal_with_content));
            new ToggleOnSendThread(this).start();
        } else {
            activity.connecting = false;
            PosCommonUtils.showCancelableProgress(activity._this, activity
                            .getString(R.string.deal_with_title),
                    activity
                            .getString(R.string.deal_with_content));
            new ToggleOffSendThread(this).start();
        }
    }
}
