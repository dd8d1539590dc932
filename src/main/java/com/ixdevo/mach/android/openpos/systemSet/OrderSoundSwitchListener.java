package com.ixdevo.mach.android.openpos.systemSet;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.slipButton.SlipButton;

//订单语音开关监听类
class OrderSoundSwitchListener implements SlipButton.OnChangedListener {
    final LeposDeviceVolumeSettingActivity activity;

    OrderSoundSwitchListener(LeposDeviceVolumeSettingActivity leposDeviceVolumeSettingActivity)
    {
        this.activity = leposDeviceVolumeSettingActivity;
    }


    /**
     * The checked is stored before the thread starts. The thread builds its command from all three
     * activity flags, so it must see this new value. On and off differ only in the result message.
     */
    @Override
    public void onChanged(boolean checked)
    {
        if (checked)
        {
            activity.voiceChanged = true;
            PosCommonUtils.showCancelableProgress(activity._this, activity.getString(R.string.deal_with_title), activity.getString(R.string.deal_with_content));
            new OrderSoundOnThread(this).start();
        } else
        {
            activity.voiceChanged = false;
            PosCommonUtils.showCancelableProgress(activity._this, activity.getString(R.string.deal_with_title), activity.getString(R.string.deal_with_content));
            new OrderSoundOffThread(this).start();
        }
    }
}
