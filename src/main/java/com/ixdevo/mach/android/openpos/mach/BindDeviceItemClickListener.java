/*
 * Handles a tap on a row of the activity's ibeacon list by opening one rename dialog, which is
 * kept on the activity and refilled with the tapped bean.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.IbeaconBean;
import com.ixdevo.mach.android.openpos.hongbao.IbeaconChangeNameDialog;

//ibeacon列表单项点击事件
class BindDeviceItemClickListener implements AdapterView.OnItemClickListener {
    final MachBindLeposDeviceListActivity activity;

    BindDeviceItemClickListener(MachBindLeposDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The tap is ignored when the list is null or the position is outside it, for example
        // position 3 in a list of 3.
        if (!(activity.ibeaconList != null && position >= 0 && position < activity.ibeaconList.size())) {
            return;
        }
        IbeaconBean bean = activity.ibeaconList.get(position);
        // The dialog is built once, with the first bean tapped; later taps reuse it, and
        // showIbeacon refills it with the current bean.
        if (activity.ibeaconChangeNameDialog == null) {
            activity.ibeaconChangeNameDialog = new IbeaconChangeNameDialog(activity._this, activity.commHandler, activity.myApplication, activity.device, bean);
        }
        activity.ibeaconChangeNameDialog.show();
        activity.ibeaconChangeNameDialog.showIbeacon(bean);
    }
}
