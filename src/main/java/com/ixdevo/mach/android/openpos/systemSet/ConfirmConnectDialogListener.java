/*
 * Receives the user's choice from the confirm dialog on the card-reader connection screen. what 1
 * starts binding the current reader to the merchant. Any other value abandons the connection and
 * redraws the device list.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.android.lepos.device.BluetoothCardReader;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;

class ConfirmConnectDialogListener extends Handler {
    final ChooseConnectTypeActivity outer;

    ConfirmConnectDialogListener(ChooseConnectTypeActivity activity) {
        this.outer = activity;
    }

    public void handleMessage(Message message) {
        // what 1 sends the merchant id and the reader's id to requestBindDevice while a
        // blocking progress dialog is shown.
        if (message.what == 1) {
            // 选择确定，则绑定设备

            PosCommonUtils.showNonCancelableProgress(this.outer._this, this.outer.getString(R.string.deal_with_title),
                    this.outer.getString(R.string.deal_with_content));
            this.outer.requestBindDevice(this.outer.myApplication.getUserInfo().getMerchantId(),
                    this.outer.myApplication.getUserInfo().getDeviceId());
            return;
        }

        // Clears the static keep-connection flag and the saved reader address. It then sets the
        // selection index to -1 before the list is redrawn, so the old choice is not carried into
        // the new list.
        ChooseConnectTypeActivity.keepConnection = false;
        BluetoothCardReader.saveAddress(this.outer._this, "");
        this.outer.selectedDeviceIndex = -1;
        this.outer.showDeviceList();
    }
}
