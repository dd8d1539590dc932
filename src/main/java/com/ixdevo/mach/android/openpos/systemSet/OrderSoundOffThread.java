/*
 * Writes all three sound switch states to the device in one command from a worker thread, then
 * posts the sendCommand status to the activity's messageHandler as message what 5. The command
 * comes from the activity's voiceChanged, volumeChanged and connecting flags, which
 * OrderSoundSwitchListener sets before it starts this thread. Apart from the what value, this is
 * the same as OrderSoundOnThread.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Message;

//关闭订单语音开关线程
class OrderSoundOffThread extends Thread {
    final OrderSoundSwitchListener switchListener;

    OrderSoundOffThread(OrderSoundSwitchListener soundSwitchListener)
    {
        super();
        this.switchListener = soundSwitchListener;
    }

    @Override
    public void run()
    {
        // Stays -1 when anything in the try throws, so the posted status is non-zero and
        // VolumeResultHandler shows the failure toast.
        int i = -1;

        try
        {
            // The command is "01" plus four codes, each successCode or ackCode. The first follows
            // voiceChanged, the second follows volumeChanged, the third is always successCode and
            // the fourth follows connecting. There is one branch for each of the eight
            // combinations of the three flags.
            String code = "01";
            //如果三个都是开启的
            if (switchListener.activity.volumeChanged && switchListener.activity.voiceChanged && switchListener.activity.connecting)
            {
                code += (LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode);
            }
            //订单语音关闭，其它开启
            else if (switchListener.activity.volumeChanged && switchListener.activity.voiceChanged == false && switchListener.activity.connecting)
            {
                // Example: voiceChanged false with volumeChanged and connecting true gives "01" +
                // ackCode + successCode + successCode + successCode.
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
                code += (LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.ackCode);

            }
            //交易语音开启，其它关闭
            else if (switchListener.activity.volumeChanged && switchListener.activity.voiceChanged == false && switchListener.activity.connecting == false)
            {
                // Here only volumeChanged is true, so the first and fourth codes are ackCode.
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
            // The int returned by sendCommand becomes the status carried in message.obj;
            // VolumeResultHandler treats zero as success.
            i = switchListener.activity.myApplication.getCardReader().sendCommand(code);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Posted even after an exception, so the handler still dismisses the progress dialog the
        // listener opened.
        Message message = new Message();
        message.what = 5;
        message.obj = i;
        switchListener.activity.messageHandler.sendMessage(message);
    }
}
