/*
 * Processes Bluetooth scan results for GuideUserConnectPOSActivity. Each message replaces the
 * activity's device list with the filtered array from obj. When what is 1 while searchCancelled is
 * set, the flag is reset and the screen is chosen by device count: none shows state 4 and a
 * failure message, one shows state 2 with its name and connects at once, and more than one shows
 * state 3 with the list in the adapter. Any exception is printed and the message dropped.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;

class MainHandler extends Handler
{
    MainHandler(GuideUserConnectPOSActivity parentActivity)
    {
        activity = parentActivity;
    }

    public void handleMessage(Message message)
    {
        try
        {
            int i = message.what;
            BluetoothDevice[] scanned = (BluetoothDevice[])message.obj;
            // The list is replaced on every message, whatever its what, so devices holds the
            // latest scan even when no screen change follows.
            activity.devices = activity.posManager.filterLeshuaDevices(scanned);
            AppLog.logDebug(PosManager.TAG, (new StringBuilder()).append("\u8FD4\u56DE\u6536\u5230\u626B\u63CF\u7ED3\u679C <<<<<<<<<<<<<<<< what = ").append(i).toString());
            if(i == 1 && activity.searchCancelled)
            {
                activity.searchCancelled = false;
                // i held the message code and now holds the device count. For example, 3 devices
                // reach the state 3 branch.
                i = activity.devices.size();
                AppLog.logDebug(PosManager.TAG, (new StringBuilder()).append("\u641C\u7D22\u7ED3\u675F,\u641C\u7D22\u5230\u8BBE\u5907\u4E2A\u6570\uFF1A\u3010").append(i).append("\u3011").toString());
                if(i == 0)
                {
                    activity.showState(4);
                    activity.handleConnectFailure(activity.getString(R.string.scaned_pos_fail), activity.getString(R.string.pls_confirm_pos_power_on), true);
                } else
                if(i == 1)
                {
                    activity.showState(2);
                    if(activity.devices.get(0) != null)
                    {
                        // A device with an empty name is still shown, with a placeholder label,
                        // and is connected to either way.
                        String s = TextUtils.isEmpty(activity.devices.get(0).getName()) ? "SN:\u672A\u77E5" : (new StringBuilder()).append("SN:").append(activity.devices.get(0).getName()).toString();
                        activity.tipView.setText(s);
                    }
                    activity.connectDevice(activity.devices.get(0));
                } else
                if(i > 1)
                {
                    activity.showState(3);
                    activity.deviceAdapter.setDevices(activity.devices);
                    activity.deviceAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return;
        }
    }

    final GuideUserConnectPOSActivity activity;
}
