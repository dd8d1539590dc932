/*
 * Handles the result of connecting to a Bluetooth LED device before binding it. msg.obj holds an
 * Integer error code and msg.what the clicked device index. A nonzero code replaces any open
 * choose dialog with a retry-or-back prompt whose answer goes to IbeaconBindRetryHandler. On
 * success with a valid index it starts a background bind request whose reply arrives at the
 * activity's commHandler.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.CommunicationThread;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.bluetooth.BluetoothPrinter;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class IbeaconBindHandler extends Handler {

    final ShanghuiBaoDeviceManagerActivity activity;

    IbeaconBindHandler(ShanghuiBaoDeviceManagerActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Dismissed first so no progress dialog remains on either path; the success path then
        // shows a new one while the request runs.
        PosCommonUtils.dismissProgressDialog();
        int errorCode = (Integer) msg.obj;
        int clickid = msg.what;
        if (errorCode != 0) {
            activity.showBluetoothDeviceList();
            // Any open dialog is dismissed and dropped before the new one is built, so the field
            // holds at most one choose dialog.
            if (activity.commonChooseDialog != null) {
                activity.commonChooseDialog.dismiss();
                activity.commonChooseDialog = null;
            }
            activity.commonChooseDialog = new CommonChooseDialog(
                    activity._this, R.layout.choose_dialog_with_title,
                    new IbeaconBindRetryHandler(this), "提示", null,
                    "1.连接失败，请再次连接；\n" + "2.如多次连接失败，请联系代理商或刷宝客服。", "重试",
                    "返回");
            activity.commonChooseDialog.setLeftAlign(true);
            activity.commonChooseDialog.show();

        } else {
            // An index at or past the end of the device array, for example 3 with three devices,
            // names no device, so the connection is dropped and the list redrawn without binding.
            if (clickid >= activity.bluetoothDevices.length) {
                BluetoothPrinter.disconnect();
                activity.showBluetoothDeviceList();
            } else {
                String ledAltCode = BluetoothPrinter
                        .getLedCode();
                // Merchant and operator numbers are both taken from the logged-in user name.
                String merchantNo = activity.myApplication
                        .getUserInfo().getUserName();
                String operatorNo = activity.myApplication
                        .getUserInfo().getUserName();
                // Tab key "0" is stored on the activity and passed as the bind request's tab
                // argument; the password bind path stores "1" instead.
                activity.currentTabKey = "0";
                PosCommonUtils.showCancelableProgress(
                        activity._this,
                        activity.getString(R.string.deal_with_title),
                        activity.getString(R.string.deal_with_content));
                new CommunicationThread(activity.device, activity.commHandler,
                        "hongbaoBindIbeaconDevice", merchantNo, operatorNo,
                        activity.currentTabKey, "", "2",
                        ledAltCode).start();
            }
        }
    }
}
