/*
 * Sends the switch settings to the card reader on its own thread after a switch is turned off. It
 * then reports to the activity's messageHandler with what 7 and the error code as obj. The three
 * flags are read when the thread runs, so a flag changed between start and run is sent with its
 * new value. The eight branches cover every flag combination, so four codes are appended each
 * time.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Message;

class ToggleOffSendThread extends Thread {
    final VolumeSwitchListener switchListener;

    ToggleOffSendThread(VolumeSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public void run() {
        // Stays -1 when building or sending throws before sendCommand returns, for example when
        // getCardReader returns null.
        int errorCode = -1;
        try {
            // Payload is "01" plus voiceChanged, volumeChanged, always successCode (on), then connecting.
            // The listener clears connecting before start(), so unless it changes again meanwhile
            // the last value is ackCode (off).
            String dataToSend = "01";
            // For the same flags this builds the same payload as ToggleOnSendThread; only the
            // reported what differs, 7 here and 6 there.
            if (switchListener.activity.volumeChanged
                    && switchListener.activity.voiceChanged
                    && switchListener.activity.connecting) {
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
                dataToSend += LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.ackCode
                        + LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.successCode;
            } else if (!switchListener.activity.volumeChanged
                    && !switchListener.activity.voiceChanged
                    && switchListener.activity.connecting) {
                dataToSend += LeposDeviceVolumeSettingActivity.ackCode
                        + LeposDeviceVolumeSettingActivity.ackCode
                        + LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.successCode;
            } else if (switchListener.activity.volumeChanged
                    && switchListener.activity.voiceChanged
                    && !switchListener.activity.connecting) {
                // Reached for volumeChanged true, voiceChanged true, connecting false: the payload
                // becomes "01" followed by successCode three times and then ackCode.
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
                // Trace for volumeChanged false, voiceChanged true, connecting false: the first
                // six tests fail, and this branch appends successCode, ackCode, successCode,
                // ackCode.
                dataToSend += LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.ackCode
                        + LeposDeviceVolumeSettingActivity.successCode
                        + LeposDeviceVolumeSettingActivity.ackCode;
            } else if (!switchListener.activity.volumeChanged
                    && !switchListener.activity.voiceChanged
                    && !switchListener.activity.connecting) {
                // With all three flags false the payload is "01" then ackCode, ackCode,
                // successCode, ackCode.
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

        // Built after the try block, so a caught exception still produces one what 7 message
        // carrying -1.
        Message msg_send_state = new Message();
        msg_send_state.what = 7;
        msg_send_state.obj = errorCode;
        switchListener.activity.messageHandler.sendMessage(msg_send_state);
    }
}
