/*
 * Carries out the activity's list actions on the handler's thread, chosen by msg.what: 1 unbinds
 * the lepos device, 2 binds the ibeacon, 3 asks for the password, and any other code is ignored.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.bean.IbeaconBean;

class BindDeviceListHandler extends Handler {
    final MachBindLeposDeviceListActivity activity;

    BindDeviceListHandler(MachBindLeposDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.unbindLeposDevice();
                break;
            case 2:
                activity.bindIbeacon();
                break;
            case 3:
                // Message 3 must carry an IbeaconBean in obj, or the cast throws.
                IbeaconBean bean = (IbeaconBean) msg.obj;
                activity.showPasswordDialog(bean);
                break;
            default:
                break;
        }

    }
}
