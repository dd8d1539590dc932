/*
 * Runs when a BLE scan ends. It stops the scan, then picks a screen state from how many devices
 * were bound. With none it shows state 0. With exactly one it opens that device at once and shows
 * state 2. With several it shows the selectable list in state 4.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.view.LayoutInflater;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

class WechatShakeAssistantScanFinishTask implements Runnable {
    final WechatShakeAssistantActivity activity;

    WechatShakeAssistantScanFinishTask(WechatShakeAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scanning = false;
        activity.bluetoothAdapter.stopLeScan(activity.scanCallback);

        if (activity.boundDevices.size() == 0)
            activity.showState(0, null);
        else if (activity.boundDevices.size() == 1) {
            IbeaconBean bean = activity.boundDevices.get(0);
            activity.startOpening(bean);
            activity.showState(2, bean);
        } else if (activity.boundDevices.size() > 1) {
            // The header, adapter and click listener are set up only on the first result with
            // several devices; later runs reuse them and only change the state shown.
            if (activity.adapter == null) {
                View headerView = LayoutInflater.from(activity._this).inflate(R.layout.wechat_shake_assistant_list_header, null);
                activity.deviceList.addHeaderView(headerView);

                activity.adapter = new WechatShakeAssistantAdapter(activity._this, activity.boundDevices, activity.messageHandler);
                activity.deviceList.setAdapter(activity.adapter);

                activity.deviceList.setOnItemClickListener(new WechatShakeAssistantItemClickListener(this));
            }

            activity.showState(4, null);
        }
    }
}
