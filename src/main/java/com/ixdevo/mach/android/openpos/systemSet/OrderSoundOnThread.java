/*
 * Runs on a worker thread after the order voice switch is turned on. It sends one command that
 * sets all three sound switches on the device and posts the status to the activity's
 * messageHandler as message what 4. OrderSoundSwitchListener has already set voiceChanged to true,
 * so the first code of the command is successCode. The code is the same as OrderSoundOffThread
 * except for the what value.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Message;

//打开订单语音开关线程
class OrderSoundOnThread extends Thread {
    final OrderSoundSwitchListener switchListener;

    OrderSoundOnThread(OrderSoundSwitchListener soundSwitchListener)
    {
        super();
        this.switchListener = soundSwitchListener;
    }

    @Override
    public void run()
    {
        // Default status when the try block throws; a non-zero value makes VolumeResultHandler
        // report that turning order voice on failed.
        int i = -1;

        try
        {
            // Each branch appends four codes to "01". The first is successCode if voiceChanged is
            // set and ackCode if not, and the second does the same for volumeChanged. The third is
            // successCode in every branch, and the fourth does the same for connecting.
            String code = "01";
            //如果三个都是开启的
            if (switchListener.activity.volumeChanged && switchListener.activity.voiceChanged && switchListener.activity.connecting)
            {
                // All three flags set: four successCode values.
                code += (LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode);
            }
            //订单语音关闭，其它开启
            else if (switchListener.activity.volumeChanged && switchListener.activity.voiceChanged == false && switchListener.activity.connecting)
            {
                code += (LeposDeviceVolumeSettingActivity.ackCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode);
            }
            //交易语音关闭，其它开启
            else if (switchListener.activity.volumeChanged == false && switchListener.activity.voiceChanged && switchListener.activity.connecting)
            {
                code += (LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.ackCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode);

            }
            //交易语音订单语音关闭，其它开启
            else if (switchListener.activity.volumeChanged == false && switchListener.activity.voiceChanged == false && switchListener.activity.connecting)
            {
                code += (LeposDeviceVolumeSettingActivity.ackCode + LeposDeviceVolumeSettingActivity.ackCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode);

            }
            //按键声音关闭，其它开启
            else if (switchListener.activity.volumeChanged && switchListener.activity.voiceChanged && switchListener.activity.connecting == false)
            {
                // Only connecting is false here, so just the fourth code becomes ackCode.
                code += (LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.ackCode);

            }
            //交易语音开启，其它关闭
            else if (switchListener.activity.volumeChanged && switchListener.activity.voiceChanged == false && switchListener.activity.connecting == false)
            {
                code += (LeposDeviceVolumeSettingActivity.ackCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.ackCode);

            }
            //订单语音开启，其它关闭
            else if (switchListener.activity.volumeChanged == false && switchListener.activity.voiceChanged && switchListener.activity.connecting == false)
            {
                code += (LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.ackCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.ackCode);

            }
            //全部关闭
            else if (switchListener.activity.volumeChanged == false && switchListener.activity.voiceChanged == false && switchListener.activity.connecting == false)
            {
                code += (LeposDeviceVolumeSettingActivity.ackCode + LeposDeviceVolumeSettingActivity.ackCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.ackCode);

            }
            // The device call runs on this worker thread, not the UI thread; its int result is the
            // status sent in message.obj.
            i = switchListener.activity.myApplication.getCardReader().sendCommand(code);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Sent from outside the try so that, even when the try fails, a result reaches the handler
        // and the progress dialog is closed.
        Message message = new Message();
        message.what = 4;
        message.obj = i;
        switchListener.activity.messageHandler.sendMessage(message);
    }
}
