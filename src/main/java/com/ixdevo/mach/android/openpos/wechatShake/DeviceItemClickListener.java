/*
 * Opens the equipment details screen for the tapped row of the device manager list. It passes the
 * matching beacon from the activity's list under the extra key "mIbeaconBean".
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.openpos.mall.EquipmentDetailsActivity;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final WechatShakeDeviceManagerActivity activity;

    DeviceItemClickListener(WechatShakeDeviceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.ibeacons.size() <= 0) {
            return;
        }
        // Positions at or past the list size are ignored, so with 3 beacons a tap at position 3
        // opens nothing.
        if (activity.ibeacons.size() > position) {
            IbeaconBean bean = activity.ibeacons.get(position);
            Intent intent = new Intent();
            intent.putExtra("mIbeaconBean", bean);
            activity.startActivity(intent, EquipmentDetailsActivity.class);
        }
    }
}
