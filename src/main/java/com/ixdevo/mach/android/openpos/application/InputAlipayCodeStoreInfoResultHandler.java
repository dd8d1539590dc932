/*
 * Handles the result messages of the Alipay code store info screen by message code. Code 1
 * dismisses any open confirm dialog, stores the device's pay amount in the transaction data,
 * switches the static usage type to application transaction and starts the card and password
 * reader. Code 3 shows a toast asking the user to check the details, and any other code just
 * closes the dialog.
 */
package com.ixdevo.mach.android.openpos.application;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.util.PosCommonUtils;

class InputAlipayCodeStoreInfoResultHandler extends Handler {
    final InputAlipayCodeStoreInfoActivity activity;

    InputAlipayCodeStoreInfoResultHandler(InputAlipayCodeStoreInfoActivity inputAlipayCodeStoreInfoActivity) {
        this.activity = inputAlipayCodeStoreInfoActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            if (this.activity.confirmDialog != null) {
                this.activity.confirmDialog.dismiss();
                // Nulling the field keeps the null checks on later messages from dismissing the
                // same dialog twice.
                this.activity.confirmDialog = null;
            }
            // The amount goes in exactly as getPayAmount returns it, with no conversion here.
            this.activity.myApplication.getTransactionData().setAmountCents(this.activity.device.getPayAmount());
            MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION;
            this.activity.startActivity(ReadCardAndPasswordActivity.class);
        } else if (message.what == 3) {
            PosCommonUtils.showToast(this.activity._this, "请先核对以上信息准确无误!");
        } else if (this.activity.confirmDialog != null) {
            this.activity.confirmDialog.dismiss();
            this.activity.confirmDialog = null;
        }
    }
}
