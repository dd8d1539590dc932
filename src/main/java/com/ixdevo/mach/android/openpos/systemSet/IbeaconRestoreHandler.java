/*
 * Handles the result of connecting to an LED device before restoring its data. A nonzero Integer
 * code in msg.obj replaces any open choose dialog with a retry-or-back prompt answered by
 * IbeaconRestoreRetryHandler. A zero code shows a progress dialog and starts a background query
 * for the device, keyed by a serial cut from the device name, with the reply going to commHandler.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class IbeaconRestoreHandler extends Handler {

    final ShanghuiBaoDeviceManagerActivity activity;

    IbeaconRestoreHandler(ShanghuiBaoDeviceManagerActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        PosCommonUtils.dismissProgressDialog();
        int errorCode = (Integer) msg.obj;
        int clickid = msg.what;
        if (errorCode != 0) {
            activity.showBluetoothDeviceList();
            // Any open dialog is dismissed and dropped first, so only the new prompt remains
            // referenced.
            if (activity.commonChooseDialog != null) {
                activity.commonChooseDialog.dismiss();
                activity.commonChooseDialog = null;
            }
            activity.commonChooseDialog = new CommonChooseDialog(
                    activity._this, R.layout.choose_dialog_with_title,
                    new IbeaconRestoreRetryHandler(this), "提示",
                    null,
                    "1.连接失败，请再次连接；\n" + "2.如多次连接失败，请联系代理商或刷宝客服。",
                    "重试", "返回");
            activity.commonChooseDialog.setLeftAlign(true);
            activity.commonChooseDialog.show();

        } else {
            PosCommonUtils
                    .showCancelableProgress(
                            activity._this,
                            "提示",
                            "正在恢复设备异常数据");
            // msg.what must be a valid index into bluetoothDevices. The serial is the name without
            // its first two characters, so "XY123" gives "123", and a name shorter than two
            // characters throws.
            String ledBluethoothSn = activity.bluetoothDevices[clickid].getName()
                    .substring(2);

            new CommunicationThread(activity.device, activity.commHandler,
                    "queryO2OLed", ledBluethoothSn).start();
        }
    }
}
