/*
 * Sends the combined sound switch command to the device on a worker thread after the transaction
 * voice switch is turned off, then reports the status to the activity's messageHandler as message
 * what 3. TransactionSoundSwitchListener has already cleared volumeChanged, so the second code in
 * the command is ackCode. Only the what value differs from TransactionSoundOnThread and the two
 * order sound threads.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Message;

//关闭交易语音开关线程
class TransactionSoundOffThread extends Thread {
    final TransactionSoundSwitchListener switchListener;

    TransactionSoundOffThread(TransactionSoundSwitchListener transactionSoundSwitchListener)
    {
        super();
        this.switchListener = transactionSoundSwitchListener;
    }

    @Override
    public void run()
    {
        // Left at -1 if the command cannot be built or sent, which VolumeResultHandler reports as
        // a failed attempt to turn transaction voice off.
        int i = -1;

        try
        {
            // The four codes after "01" map to the flags by position: voiceChanged, volumeChanged,
            // a fixed successCode, then connecting. A set flag contributes successCode and a
            // cleared one contributes ackCode.
            String code = "01";
            //如果三个都是开启的
            if (switchListener.activity.volumeChanged && switchListener.activity.voiceChanged && switchListener.activity.connecting)
            {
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
                // In this thread's usual case, volumeChanged is false and the other two are set,
                // so the result is "01" + successCode + ackCode + successCode + successCode.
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
                // Every flag false gives ackCode, ackCode, successCode, ackCode.
                code += (LeposDeviceVolumeSettingActivity.ackCode + LeposDeviceVolumeSettingActivity.ackCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.ackCode);

            }
            // A zero return is the only value VolumeResultHandler treats as success; anything
            // else, including the -1 default, shows the failure toast.
            i = switchListener.activity.myApplication.getCardReader().sendCommand(code);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Built after the try so the handler is reached, and the progress dialog closed, even if
        // sending failed.
        Message message = new Message();
        message.what = 3;
        message.obj = i;
        switchListener.activity.messageHandler.sendMessage(message);
    }
}
