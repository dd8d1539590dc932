/*
 * Acts on the card-transfer screen's confirm-flow messages by their what code. Code 1 closes the
 * confirm dialog, stores the device's pay amount in the shared transaction data, sets the static
 * usage type and opens the card-and-password screen. Code 3 shows a titled dialog with a fixed
 * prompt, and other codes only close the dialog.
 */
package com.ixdevo.mach.android.openpos.application;

import android.os.Handler;
import android.os.Message;

import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.util.PosCommonUtils;

class TransferHandler extends Handler {

    final InputCardTransferInfoActivity activity;

    TransferHandler(InputCardTransferInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (activity.confirmDialog != null) {
                activity.confirmDialog.dismiss();
                // Nulled after dismiss, so a later message finds no dialog and skips a second
                // dismiss.
                activity.confirmDialog = null;
            }
            activity.myApplication.getTransactionData().setAmountCents(activity.device.getPayAmount());
            // USAGE_TYPE is a static field on MyActivity, so this value is seen by every reader of
            // that field, not just this screen.
            MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_APPLICATION_TRANSACTION;
            activity.startActivity(ReadCardAndPasswordActivity.class);
        } else if (msg.what == 3) {
            PosCommonUtils.showTitledDialog(activity._this, "请先核对以上信息准确无误!");
        } else {
            if (activity.confirmDialog != null) {
                activity.confirmDialog.dismiss();
                activity.confirmDialog = null;
            }
        }
    }
}
