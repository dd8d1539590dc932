package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Message;

/**
 * Builds the same payload as the switch-on thread, but reports to the activity handler as message
 * 7 so the two outcomes stay apart.
 */
class ToggleOffSendThread extends Thread {
    final VolumeSwitchListener switchListener;

    ToggleOffSendThread(VolumeSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public void run() {
        // Stays -1 if building or sending throws, so a result message is still posted.
        int errorCode = -1;
        try {
            // Payload is "01" plus voiceChanged, volumeChanged, always SWITCH_ON, then connecting.
            // The listener clears connecting before start(), so unless it changes again meanwhile
            // the last value is SWITCH_OFF.
            String dataToSend = "01";
            // The eight branches cover every flag combination, so one always appends.
            if (switchListener.activity.volumeChanged
                    && switchListener.activity.voiceChanged
                    && switchListener.activity.connecting) {
                dataToSend += LeposDeviceVolumeSettingActivity.SWITCH_ON
                        + LeposDeviceVolumeSettingActivity.SWITCH_ON
                        + LeposDeviceVolumeSettingActivity.SWITCH_ON
                        + LeposDeviceVolumeSettingActivity.SWITCH_ON;
            } else if (switchListener.activity.volumeChanged
                    && !switchListener.activity.voiceChanged
                    && switchListener.activity.connecting) {
                dataToSend += LeposDeviceVolumeSettingActivity.SWITCH_OFF
                        + LeposDeviceVolumeSettingActivity.SWITCH_ON
                        + LeposDeviceVolumeSettingActivity.SWITCH_ON
                        + LeposDeviceVolumeSettingActivity.SWITCH_ON;
            } else if (!switchListener.activity.volumeChanged
                    && switchListener.activity.voiceChanged
                    && switchListener.activity.connecting) {
                dataToSend += LeposDeviceVolumeSettingActivity.SWITCH_ON
                        + LeposDeviceVolumeSettingActivity.SWITCH_OFF
                        + LeposDeviceVolumeSettingActivity.SWITCH_ON
                        + LeposDeviceVolumeSettingActivity.SWITCH_ON;
            } else if (!switchListener.activity.volumeChanged
                    && !switchListener.activity.voiceChanged
                    && switchListener.activity.connecting) {
                dataToSend += LeposDeviceVolumeSettingActivity.SWITCH_OFF
                        + LeposDeviceVolumeSettingActivity.SWITCH_OFF
                        + LeposDeviceVolumeSettingActivity.SWITCH_ON
                        + LeposDeviceVolumeSettingActivity.SWITCH_ON;
            } else if (switchListener.activity.volumeChanged
                    && switchListener.activity.voiceChanged
                    && !switchListener.activity.connecting) {
                dataToSend += LeposDeviceVolumeSettingActivity.SWITCH_ON
                        + LeposDeviceVolumeSettingActivity.SWITCH_ON
                        + LeposDeviceVolumeSettingActivity.SWITCH_ON
                        + LeposDeviceVolumeSettingActivity.SWITCH_OFF;
            } else if (switchListener.activity.volumeChanged
                    && !switchListener.activity.voiceChanged
                    && !switchListener.activity.connecting) {
                dataToSend += LeposDeviceVolumeSettingActivity.SWITCH_OFF
                        + LeposDeviceVolumeSettingActivity.SWITCH_ON
                        + LeposDeviceVolumeSettingActivity.SWITCH_ON
                        + LeposDeviceVolumeSettingActivity.SWITCH_OFF;
            } else if (!switchListener.activity.volumeChanged
                    && switchListener.activity.voiceChanged
                    && !switchListener.activity.connecting) {
                dataToSend += LeposDeviceVolumeSettingActivity.SWITCH_ON
                        + LeposDeviceVolumeSettingActivity.SWITCH_OFF
                        + LeposDeviceVolumeSettingActivity.SWITCH_ON
                        + LeposDeviceVolumeSettingActivity.SWITCH_OFF;
            } else if (!switchListener.activity.volumeChanged
                    && !switchListener.activity.voiceChanged
                    && !switchListener.activity.connecting) {
                dataToSend += LeposDeviceVolumeSettingActivity.SWITCH_OFF
                        + LeposDeviceVolumeSettingActivity.SWITCH_OFF
                        + LeposDeviceVolumeSettingActivity.SWITCH_ON
                        + LeposDeviceVolumeSettingActivity.SWITCH_OFF;
            }

            errorCode = switchListener.activity.myApplication.getCardReader()
                    .sendCommand(dataToSend);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted on success and on failure; obj is the boxed errorCode.
        Message msg_send_state = new Message();
        msg_send_state.what = 7;
        msg_send_state.obj = errorCode;
        switchListener.activity.messageHandler.sendMessage(msg_send_state);
    }
}
