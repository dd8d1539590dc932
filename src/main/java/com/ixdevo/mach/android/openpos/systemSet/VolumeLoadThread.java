/*
 * Reads the current sound settings from the device on a worker thread and stores them in the
 * activity's voiceChanged, volumeChanged, connecting and retryCount fields. It then posts message
 * what 0 to messageHandler so the switches and seek bar can be filled from them. It sends "00"
 * twice, parsing the first result as three switch states and the second as a volume.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Message;
import android.text.TextUtils;

import com.ixdevo.android.lepos.device.CardReader2;

/**
 * 读取音量线程
 *
 */
class VolumeLoadThread extends Thread {
    final LeposDeviceVolumeSettingActivity activity;

    VolumeLoadThread(LeposDeviceVolumeSettingActivity leposDeviceVolumeSettingActivity)
    {
        super();
        activity = leposDeviceVolumeSettingActivity;
    }

    @Override
    public void run()
    {
        String code = "";
        try
        {
            int status;

            //读取声控开关
            status = activity.myApplication.getCardReader().sendCommand("00");
            if (status == 0)
            {

                code = CardReader2.getDeviceCode();
                // An 8-character code is split into two-character fields: 0-2 gives voiceChanged,
                // 2-4 gives volumeChanged and 6-8 gives connecting, and characters 4-6 are not
                // read. Each flag is true only when its field equals successCode, ignoring case.
                // This is the slot order the sound threads write after their "01" prefix.
                if (!TextUtils.isEmpty(code) && code.length() == 8)
                {

                    String orderCode = code.substring(0, 2);
                    String buttonCode = code.substring(2, 4);

                    String serialCode = code.substring(6, 8);
                    if (orderCode.equalsIgnoreCase(LeposDeviceVolumeSettingActivity.successCode))
                    {
                        activity.voiceChanged = true;
                    } else
                    {
                        activity.voiceChanged = false;
                    }
                    if (buttonCode.equalsIgnoreCase(LeposDeviceVolumeSettingActivity.successCode))
                    {
                        activity.volumeChanged = true;
                    } else
                    {
                        activity.volumeChanged = false;
                    }
                    if (serialCode.equalsIgnoreCase(LeposDeviceVolumeSettingActivity.successCode))
                    {
                        activity.connecting = true;
                    } else
                    {
                        activity.connecting = false;
                    }
                } else
                {
                    // An empty code, or a code of any length other than 8, turns all three flags
                    // off.
                    activity.volumeChanged = false;
                    activity.voiceChanged = false;
                    activity.connecting = false;
                }
            } else
            {
                // When the device returns a non-zero status for the read, all three flags are off.
                activity.volumeChanged = false;
                activity.voiceChanged = false;
                activity.connecting = false;
            }

            //读取音量
            status = activity.myApplication.getCardReader().sendCommand("00");
            if (status == 0)
            {
                code = CardReader2.getDeviceCode();
                // For example, a code "05" gives retryCount 5, and any other length gives 0. A
                // non-numeric two-character code makes parseInt throw, which lands in the catch
                // below.
                if (!TextUtils.isEmpty(code) && code.length() == 2)
                {
                    activity.retryCount = Integer.parseInt(code);
                } else
                {
                    activity.retryCount = 0;
                }

            } else
            {
                activity.retryCount = 0;
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            activity.volumeChanged = false;
            activity.voiceChanged = false;
            activity.connecting = false;
        }
        Message message = new Message();
        // Status 0 is fixed: the handler's what 0 path ignores it and copies the fields, even
        // after an exception.
        message.what = 0;
        message.obj = 0;
        activity.messageHandler.sendMessage(message);
    }
}
