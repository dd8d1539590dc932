/*
 * Reacts to the confirmation dialog of the Tenpay store-info screen. what 1 closes the dialog,
 * records the device's pay amount in the transaction data and starts card reading. what 3 shows a
 * reminder to check the details, and any other value just closes the dialog.
 */
package com.ixdevo.mach.android.openpos.application;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.util.PosCommonUtils;

class TenpayStoreInfoHandler extends Handler {
    final InputTenpayStoreInfoActivity activity;

    TenpayStoreInfoHandler(InputTenpayStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            if (this.activity.confirmDialog != null) {
                this.activity.confirmDialog.dismiss();
                // Clearing the field makes later messages skip the dismiss instead of acting on a
                // stale dialog.
                this.activity.confirmDialog = null;
            }
            this.activity.myApplication.getTransactionData().setAmountCents(this.activity.device.getPayAmount());
            // The static usage type is set before ReadCardAndPasswordActivity starts, so the value
            // is already in place when that screen starts.
            MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION;
            this.activity.startActivity(ReadCardAndPasswordActivity.class);
        } else if (message.what == 3) {
            PosCommonUtils.showTitledDialog(this.activity._this, "请先核对以上信息准确无误!");
        } else if (this.activity.confirmDialog != null) {
            this.activity.confirmDialog.dismiss();
            this.activity.confirmDialog = null;
        }
    }
}
