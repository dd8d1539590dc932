/*
 * Sends the selected volume level to the card reader on its own thread and reports to the
 * activity's messageHandler with what 1 and the error code as obj. The code is -1 when an
 * exception is thrown before sendCommand returns.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Message;

import com.ixdevo.android.device.AudioHelper;

class VolumeLevelSendThread extends Thread {

    final VolumeSeekBarListener seekBarListener;

    VolumeLevelSendThread(VolumeSeekBarListener seekBarListener) {
        this.seekBarListener = seekBarListener;
    }

    public void run() {
        int errorCode = -1;
        try {
            String dataToSend = "01";
            // retryCount is read when the thread runs, so a later seek bar change made before this
            // point is the one sent.
            String level = AudioHelper
                    .formatLevel(seekBarListener.activity.retryCount);
            dataToSend += level;
            errorCode = seekBarListener.activity.myApplication.getCardReader().sendCommand(
                    dataToSend);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built after the try block, so a failed send still reports once with -1.
        Message msg_send_state = new Message();
        msg_send_state.what = 1;
        msg_send_state.obj = errorCode;
        seekBarListener.activity.messageHandler.sendMessage(msg_send_state);
    }
}
