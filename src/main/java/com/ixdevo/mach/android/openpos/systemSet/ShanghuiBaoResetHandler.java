/*
 * Reports the result of a data reset on the device manager screen. A nonzero Integer in msg.obj
 * means failure: the device list is redrawn and a retry dialog replaces any open one, with
 * ShanghuiBaoRetryHandler receiving the choice. A zero result is then split by what. 998 shows a
 * success notice and 999 a failure notice, and each notice clears the device list when closed. Any
 * other code does nothing.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class ShanghuiBaoResetHandler extends Handler {
    final ShanghuiBaoDeviceManagerActivity outer;

    ShanghuiBaoResetHandler(ShanghuiBaoDeviceManagerActivity activity) {
        this.outer = activity;

    }

    public void handleMessage(Message msg) {
        if ((Integer) msg.obj != 0) {

            //模块重置数据失败
            this.outer.showBluetoothDeviceList();
            // The old dialog is dismissed and dropped first, so only one choose dialog is open and
            // the field refers to the dialog on screen.
            if (this.outer.commonChooseDialog != null) {
                this.outer.commonChooseDialog.dismiss();
                this.outer.commonChooseDialog = null;
            }

            this.outer.commonChooseDialog = new CommonChooseDialog(this.outer._this,
                    R.layout.choose_dialog_with_title,
                    new ShanghuiBaoRetryHandler(this),
                    "提示",
                    null,
                    "1.重置数据失败；\n2.如多次重置失败，请联系代理商或刷宝客服。",
                    "重试",
                    "返回");
            this.outer.commonChooseDialog.setLeftAlign(true);
            this.outer.commonChooseDialog.show();
            return;
        } else {
            if (msg.what == 998) {
                PosCommonUtils.showTitledDialogWithHandler(this.outer._this, "数据已恢复，请重新搜索绑定!", new ResetSuccessHandler(this));

                return;
            }

            if (msg.what == 999) {
                PosCommonUtils.showTitledDialogWithHandler(this.outer._this, "1.重置数据失败；请检查商惠宝并重试\n2.如多次重置失败，请联系代理商或刷宝客服。", new ResetFailureHandler(this));
            }
        }
    }
}
