/*
 * Sends the switch settings to the card reader on its own thread after a switch is turned on. It
 * then reports to the activity's messageHandler with what 6 and the error code as obj. The
 * listener sets connecting to true before starting, so the first four branches are the usual ones.
 * The eight branches cover every flag combination, and four codes are always appended.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Message;

class ToggleOnSendThread extends Thread {
    final VolumeSwitchListener switchListener;

    ToggleOnSendThread(VolumeSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public void run() {
        // Stays -1 when building or sending throws before sendCommand returns, for example when
        // getCardReader returns null.
        int errorCode = -1;
        try {
            // Payload is "01" plus four values: voiceChanged, volumeChanged, always successCode (on),
            // then connecting. Example: volumeChanged true, voiceChanged false, connecting false
            // gives "01" + OFF, ON, ON, OFF.
            String dataToSend = "01";
            if (switchListener.activity.volumeChanged
                    && switchListener.activity.voiceChanged
                    && switchListener.activity.connecting) {
                // Reached when all three flags are true: the payload is "01" followed by
                // successCode four times.
                dataToSend += LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.successCode;
            } else if (switchListener.activity.volumeChanged
                    && !switchListener.activity.voiceChanged
                    && switchListener.activity.connecting) {
                dataToSend += LeposDeviceVolumeSettingActivity.ackCode
                        + LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.successCode;
            } else if (!switchListener.activity.volumeChanged
                    && switchListener.activity.voiceChanged
                    && switchListener.activity.connecting) {
                // Trace for volumeChanged false, voiceChanged true, connecting true: the first two
                // tests fail, and this branch appends successCode, ackCode, successCode,
                // successCode.
                dataToSend += LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.ackCode
                        + LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.successCode;
            } else if (!switchListener.activity.volumeChanged
                    && !switchListener.activity.voiceChanged
                    && switchListener.activity.connecting) {
                // With both change flags false and connecting true the payload is "01" then
                // ackCode, ackCode, successCode, successCode.
                dataToSend += LeposDeviceVolumeSettingActivity.ackCode
                        + LeposDeviceVolumeSettingActivity.ackCode
                        + LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.successCode;
            } else if (switchListener.activity.volumeChanged
                    && switchListener.activity.voiceChanged
                    && !switchListener.activity.connecting) {
                // This and the three branches below only run if connecting has gone false again
                // before the thread reads it; they end with ackCode.
                dataToSend += LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.ackCode;
            } else if (switchListener.activity.volumeChanged
                    && !switchListener.activity.voiceChanged
                    && !switchListener.activity.connecting) {
                dataToSend += LeposDeviceVolumeSettingActivity.ackCode
                        + LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.ackCode;
            } else if (!switchListener.activity.volumeChanged
                    && switchListener.activity.voiceChanged
                    && !switchListener.activity.connecting) {
                dataToSend += LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.ackCode
                        + LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.ackCode;
            } else if (!switchListener.activity.volumeChanged
                    && !switchListener.activity.voiceChanged
                    && !switchListener.activity.connecting) {
                dataToSend += LeposDeviceVolumeSettingActivity.ackCode
                        + LeposDeviceVolumeSettingActivity.ackCode
                        + LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.ackCode;
            }
            // The card reader's return value becomes the reported code; an exception here leaves
            // -1 in place.
            errorCode = switchListener.activity.myApplication.getCardReader()
                    .sendCommand(dataToSend);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built after the try block, so a caught exception still produces one what 6 message
        // carrying -1.
        Message msg_send_state = new Message();
        msg_send_state.what = 6;
        msg_send_state.obj = errorCode;
        switchListener.activity.messageHandler.sendMessage(msg_send_state);
    }
}
