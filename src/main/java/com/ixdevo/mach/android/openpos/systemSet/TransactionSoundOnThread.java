/*
 * TransactionSoundSwitchListener starts this thread after the transaction voice switch is turned
 * on. The thread builds one command holding all three sound switch states, sends it to the device,
 * then posts the returned status to the activity's messageHandler as message what 2. The command
 * depends only on the activity's flags at the moment they are read, not on which switch changed.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Message;

/**
 * 打开交易语音线程
 *
 */
class TransactionSoundOnThread extends Thread {
    final TransactionSoundSwitchListener switchListener;

    TransactionSoundOnThread(TransactionSoundSwitchListener transactionSoundSwitchListener)
    {
        super();
        this.switchListener = transactionSoundSwitchListener;
    }

    @Override
    public void run()
    {
        // The initial status -1 survives any exception in the try, so the handler shows that
        // turning transaction voice on failed.
        int i = -1;

        try
        {
            // The prefix "01" is followed by one code per slot, in the order voiceChanged,
            // volumeChanged, a fixed successCode, then connecting. A true flag contributes
            // successCode and a false one ackCode.
            String code = "01";
            //如果三个都是开启的
            if (switchListener.activity.volumeChanged && switchListener.activity.voiceChanged && switchListener.activity.connecting)
            {
                code += (LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode + LeposDeviceVolumeSettingActivity.successCode);
            }
            //订单语音关闭，其它开启
            else if (switchListener.activity.volumeChanged && switchListener.activity.voiceChanged == false && switchListener.activity.connecting)
            {
                // With voiceChanged off and the other two on, the codes are ackCode, successCode,
                // successCode, successCode.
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
                // Only connecting is off here; because the listener has just set volumeChanged,
                // this branch runs when voiceChanged is also on.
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
            // The sendCommand return value is the status reported, and zero means success to
            // VolumeResultHandler.
            i = switchListener.activity.myApplication.getCardReader().sendCommand(code);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Posted whatever happened in the try, which lets the handler dismiss the progress dialog
        // the listener opened.
        Message message = new Message();
        message.what = 2;
        message.obj = i;
        switchListener.activity.messageHandler.sendMessage(message);
    }
}
