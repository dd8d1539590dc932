/*
 * Handles a step result on the device manager screen, read from msg.obj as a zero or nonzero
 * Integer. A nonzero value redraws the device list and replaces any open dialog with a retry
 * dialog handled by ShanghuiBaoConnectRetryHandler. Zero starts a SendSnThread with the static
 * ledSn, so that field must already hold the serial when this message arrives.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class ShanghuiBaoSnHandler extends Handler {
    final ShanghuiBaoDeviceManagerActivity outer;

    ShanghuiBaoSnHandler(ShanghuiBaoDeviceManagerActivity activity) {
        this.outer = activity;

    }

    public void handleMessage(Message msg) {
        if (((Integer) msg.obj).intValue() != 0) {
            this.outer.showBluetoothDeviceList();

            // Closing the previous dialog first keeps commonChooseDialog pointing at the dialog
            // that is actually shown.
            if (this.outer.commonChooseDialog != null) {
                this.outer.commonChooseDialog.dismiss();
                this.outer.commonChooseDialog = null;
            }

            this.outer.commonChooseDialog = new CommonChooseDialog(this.outer._this,
                    R.layout.choose_dialog_with_title,
                    new ShanghuiBaoConnectRetryHandler(this),
                    "提示",
                    null,
                    "1.重置数据失败;请检查商惠宝并重试。\n2.如多次重置失败，请联系代理商或刷宝客服。",
                    "重试",
                    "返回");
            this.outer.commonChooseDialog.setLeftAlign(true);
            this.outer.commonChooseDialog.show();
            return;
        }

        System.out.println("sn = " + ShanghuiBaoDeviceManagerActivity.ledSn);
        this.outer.new SendSnThread(ShanghuiBaoDeviceManagerActivity.ledSn).start();
    }
}
