/*
 * Receives worker-thread results for the sound settings on the handler's thread, dismissing the
 * progress dialog first and then acting on message.what. What 0 copies the flags loaded by
 * VolumeLoadThread or VolumeReadThread into the three switches and the volume seek bar. Each of
 * what 1 to 7 shows a success toast when the Integer in message.obj is zero and a failure toast
 * otherwise.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.util.PosCommonUtils;

//设备读取及设置结果处理handler
class VolumeResultHandler extends Handler {
    final LeposDeviceVolumeSettingActivity activity;

    VolumeResultHandler(LeposDeviceVolumeSettingActivity leposDeviceVolumeSettingActivity)
    {
        super();
        this.activity = leposDeviceVolumeSettingActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        int i = message.what;
        // obj is unboxed before any branch, so every sender, including the load threads that only
        // need what, must put an Integer there; the threads shown here do.
        int j = ((Integer) message.obj).intValue();
        PosCommonUtils.dismissProgressDialog();
        if (i == 0)
        {
            activity.orderVoiceSwitch.setChecked(activity.voiceChanged);
            activity.transactionVoiceSwitch.setChecked(activity.volumeChanged);
            activity.buttonVoiceSwitch.setChecked(activity.connecting);
            // Progress is retryCount minus one: a stored volume of 5 shows as 4, and the fallback
            // retryCount of 0 gives -1.
            activity.volumeSeekBar.setProgress(activity.retryCount - 1);
            // Listeners are attached only after the switches and seek bar have been set from the
            // device values.
            activity.initListeners();
        } else if (i == 1)
        {
            if (j == 0)
            {
                PosCommonUtils.showToast(activity.context, "设置音量成功！");
            } else
            {
                PosCommonUtils.showToast(activity.context, "设置音量失败！");
            }
        } else if (i == 2)
        {
            if (j == 0)
            {
                PosCommonUtils.showToast(activity.context, "开启交易语音成功！");
            } else
            {
                PosCommonUtils.showToast(activity.context, "开启交易语音失败！");
            }
        } else if (i == 3)
        {
            if (j == 0)
            {
                PosCommonUtils.showToast(activity.context, "关闭交易语音成功！");
            } else
            {
                PosCommonUtils.showToast(activity.context, "关闭交易语音失败！");
            }
        } else if (i == 4)
        {
            if (j == 0)
            {
                PosCommonUtils.showToast(activity.context, "开启订单语音成功！");
            } else
            {
                PosCommonUtils.showToast(activity.context, "开启订单语音失败！");
            }
        } else if (i == 5)
        {
            if (j == 0)
            {
                PosCommonUtils.showToast(activity.context, "关闭订单语音成功！");
            } else
            {
                PosCommonUtils.showToast(activity.context, "关闭订单语音失败！");
            }
        } else if (i == 6)
        {
            if (j == 0)
            {
                PosCommonUtils.showToast(activity.context, "开启按键声音成功！");
            } else
            {
                PosCommonUtils.showToast(activity.context, "开启按键声音失败！");
            }
        } else if (i == 7)
        {
            if (j == 0)
            {
                PosCommonUtils.showToast(activity.context, "关闭按键声音成功！");
            } else
            {
                PosCommonUtils.showToast(activity.context, "关闭按键声音失败！");
            }
        }
    }
}
