/*
 * Fills the activity's boundDevices list from BLE scan results. Each advertisement the activity
 * accepts as a shake beacon is matched by device name against the known devices. Each matching
 * bean gets the scanned address and is added once.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

class WechatShakeAssistantLeScanCallback implements BluetoothAdapter.LeScanCallback {
    private final WechatShakeAssistantActivity activity;

    WechatShakeAssistantLeScanCallback(WechatShakeAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeScan(BluetoothDevice device,
                         int rssi, byte[] scanRecord) {
        // With no known devices there is nothing to match, so scan results are ignored until
        // allDevices holds at least one entry.
        if (activity.allDevices != null && activity.allDevices.size() >= 1) {
            if (activity.isShakeBeacon(device, rssi, scanRecord)) {
                String devName = device.getName();
                String devAddr = device.getAddress();

                for (IbeaconBean bean : activity.allDevices) {
                    // A bean matches when the non-empty device name contains its UUID or the first
                    // 10 characters of its SN, so an SN must be at least 10 characters long. The
                    // contains check on boundDevices keeps a bean from being added twice.
                    if (!TextUtils.isEmpty(devName) && ((!TextUtils.isEmpty(bean.getUUID()) && devName.contains(bean.getUUID()))
                            || (!TextUtils.isEmpty(bean.getSN()) && devName.contains(bean.getSN().substring(0, 10))))
                            && !activity.boundDevices.contains(bean)) {
                        bean.address = devAddr;
                        activity.boundDevices.add(bean);
                    }
                }
            }

        }
    }
}
