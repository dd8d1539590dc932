/*
 * Reacts to the confirm dialog of the Alipay code store info screen by message code. Code 1 closes
 * the dialog, copies the device's pay amount into the shared transaction data and opens the card
 * and password reader. Code 3 shows a reminder to check the details above. Any other code only
 * closes the dialog.
 */
package com.ixdevo.mach.android.openpos.application;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.util.PosCommonUtils;

class InputAlipayCodeStoreInfoConfirmHandler extends Handler {
    final InputAlipayCodeStoreInfoActivity activity;

    InputAlipayCodeStoreInfoConfirmHandler(InputAlipayCodeStoreInfoActivity inputAlipayCodeStoreInfoActivity) {
        this.activity = inputAlipayCodeStoreInfoActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            if (this.activity.confirmDialog != null) {
                this.activity.confirmDialog.dismiss();
                // Clearing the field after dismissing means a later message finds it null and does
                // not dismiss again.
                this.activity.confirmDialog = null;
            }
            this.activity.myApplication.getTransactionData().setAmountCents(this.activity.device.getPayAmount());
            // USAGE_TYPE is static, so this marks the whole process, not just this screen, as
            // being in an application transaction.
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
