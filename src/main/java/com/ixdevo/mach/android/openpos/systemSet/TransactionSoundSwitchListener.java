/*
 * Reacts to the transaction voice switch in three steps. It stores the new state in the activity's
 * volumeChanged flag, shows a cancelable progress dialog, and starts TransactionSoundOnThread or
 * TransactionSoundOffThread to write the device.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.slipButton.SlipButton;

//交易语音开关监听类
class TransactionSoundSwitchListener implements SlipButton.OnChangedListener {
    final LeposDeviceVolumeSettingActivity activity;

    TransactionSoundSwitchListener(LeposDeviceVolumeSettingActivity leposDeviceVolumeSettingActivity)
    {
        activity = leposDeviceVolumeSettingActivity;
    }


    @Override
    public void onChanged(boolean checked)
    {
        if (checked)
        {
            // The flag must be set before the thread starts, because the thread builds its command
            // from all three flags and would otherwise send the old state.
            activity.volumeChanged = true;
            PosCommonUtils.showCancelableProgress(activity._this, activity.getString(R.string.deal_with_title), activity.getString(R.string.deal_with_content));
            new TransactionSoundOnThread(this).start();
        } else
        {
            activity.volumeChanged = false;
            PosCommonUtils.showCancelableProgress(activity._this, activity.getString(R.string.deal_with_title), activity.getString(R.string.deal_with_content));
            new TransactionSoundOffThread(this).start();
        }
    }
}
