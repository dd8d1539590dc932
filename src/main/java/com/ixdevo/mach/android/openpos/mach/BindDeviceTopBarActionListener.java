/*
 * Top-bar listener for the bound-device list: the left button goes back, and the right button
 * opens a bind screen chosen from a saved setting.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.income.IncomeInputActivity;
import com.ixdevo.mach.android.widget.topbar.TopBarListener;

//绑定列表顶部栏监听事件
class BindDeviceTopBarActionListener implements TopBarListener {
    final MachBindLeposDeviceListActivity activity;

    BindDeviceTopBarActionListener(MachBindLeposDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        // bindType is a static field on MyActivity; the value 2 opens income input instead of
        // finishing.
        if (MyActivity.bindType == 2) {
            activity.startActivity(IncomeInputActivity.class);
        } else {
            activity._this.finish();
        }
    }

    @Override
    public void onRightClick() {
        // When selectconnecttype is missing it counts as 2, so only a stored 3 opens the Bluetooth
        // screen.
        if (activity.settingsForNormal.getInt("selectconnecttype", 2) == 3)
            activity.startActivity(MachBindLeposBlutoothDeviceActivity.class);
        else
            activity.startActivity(MachBindLeposDeviceActivity.class);
    }
}
