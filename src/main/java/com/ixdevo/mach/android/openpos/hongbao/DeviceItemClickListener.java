/*
 * Toggles a device's checked flag when its list row is tapped. It then has the activity redraw the
 * list and recompute its select-all state.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {

    final HongBaoChooseDeviceActivity activity;

    DeviceItemClickListener(HongBaoChooseDeviceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Row 0 maps to no device, so position p maps to allDevices[p - 1]. For example, position
        // 3 toggles index 2, and positions outside 1 to size are ignored.
        if (position >= 1 && activity.allDevices != null && position <= activity.allDevices.size()) {
            IbeaconBean bean = activity.allDevices.get(position - 1);
            bean.setisChecked(!bean.getisChecked());

            activity.notifyAdapter();
            activity.updateAllSelectState();
        }
    }
}
