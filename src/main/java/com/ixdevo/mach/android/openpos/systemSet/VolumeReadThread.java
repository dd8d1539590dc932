/*
 * Loads the device's sound settings on a worker thread once ConnectResultHandler has seen a
 * successful connection. It stores them in the activity's voiceChanged, volumeChanged, connecting
 * and retryCount fields and then posts message what 0 to messageHandler. It sends "00" twice,
 * reading the first result as three switch states and the second as a volume. It works like
 * VolumeLoadThread but reaches the activity through the connect handler.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Message;
import android.text.TextUtils;

import com.ixdevo.android.lepos.device.CardReader2;

//读取音量线程
class VolumeReadThread extends Thread {
    final ConnectResultHandler connectHandler;

    VolumeReadThread(ConnectResultHandler connectHandler)
    {
        super();
        this.connectHandler = connectHandler;
    }

    @Override
    public void run()
    {
        String code = "";
        try
        {
            int flag;

            //读取声控开关
            flag = connectHandler.activity.myApplication.getCardReader().sendCommand("00");
            // A non-zero status from sendCommand skips parsing and clears all three flags in the
            // else below.
            if (flag == 0)
            {

                code = CardReader2.getDeviceCode();
                // Fields of the 8-character code by index are 0-2 for voiceChanged, 2-4 for
                // volumeChanged, 4-6 unused and 6-8 for connecting. A field turns its flag on only
                // if it equals successCode, compared without case.
                if (!TextUtils.isEmpty(code) && code.length() == 8)
                {

                    String orderCode = code.substring(0, 2);
                    String buttonCode = code.substring(2, 4);

                    String serialCode = code.substring(6, 8);
                    if (orderCode.equalsIgnoreCase(LeposDeviceVolumeSettingActivity.successCode))
                    {
                        connectHandler.activity.voiceChanged = true;
                    } else
                    {
                        connectHandler.activity.voiceChanged = false;
                    }
                    if (buttonCode.equalsIgnoreCase(LeposDeviceVolumeSettingActivity.successCode))
                    {
                        connectHandler.activity.volumeChanged = true;
                    } else
                    {
                        connectHandler.activity.volumeChanged = false;
                    }
                    if (serialCode.equalsIgnoreCase(LeposDeviceVolumeSettingActivity.successCode))
                    {
                        connectHandler.activity.connecting = true;
                    } else
                    {
                        connectHandler.activity.connecting = false;
                    }
                } else
                {
                    connectHandler.activity.volumeChanged = false;
                    connectHandler.activity.voiceChanged = false;
                    connectHandler.activity.connecting = false;
                }
            } else
            {
                connectHandler.activity.volumeChanged = false;
                connectHandler.activity.voiceChanged = false;
                connectHandler.activity.connecting = false;
            }

            //读取音量
            flag = connectHandler.activity.myApplication.getCardReader().sendCommand("00");
            if (flag == 0)
            {
                code = CardReader2.getDeviceCode();
                // Exactly two characters are required: "07" gives retryCount 7, which later
                // becomes seek bar progress 6; anything else falls back to 0.
                if (!TextUtils.isEmpty(code) && code.length() == 2)
                {
                    connectHandler.activity.retryCount = Integer.parseInt(code);
                } else
                {
                    connectHandler.activity.retryCount = 0;
                }

            } else
            {
                connectHandler.activity.retryCount = 0;
            }

        } catch (Exception e)
        {
            // Only the three switch flags are reset here; retryCount keeps whatever value it had,
            // for example when parseInt throws on a non-numeric code.
            e.printStackTrace();
            connectHandler.activity.volumeChanged = false;
            connectHandler.activity.voiceChanged = false;
            connectHandler.activity.connecting = false;
        }
        Message message = new Message();
        message.what = 0;
        message.obj = 0;
        connectHandler.activity.messageHandler.sendMessage(message);
    }
}
