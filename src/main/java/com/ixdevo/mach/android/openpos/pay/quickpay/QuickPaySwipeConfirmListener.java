/*
 * Runs when the user agrees to swipe a card that is not their own. It stores the selected card on
 * the application and switches the usage type to real-name payment. It then opens card reading
 * when a POS device is connected and its reader is ready, and otherwise opens the guide for
 * connecting a POS device.
 */
package com.ixdevo.mach.android.openpos.pay.quickpay;

import android.content.Intent;
import android.view.View;

import com.ixdevo.mach.android.mpos.PosManager;
import com.ixdevo.mach.android.openpos.MyApplication;
import com.ixdevo.mach.android.openpos.MyActivity;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.common.ReadCardAndPasswordActivity;
import com.ixdevo.mach.android.openpos.systemSet.GuideUserConnectPOSActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class QuickPaySwipeConfirmListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final QuickPayOrderIdCallback orderIdCallback;

    QuickPaySwipeConfirmListener(QuickPayOrderIdCallback callback) {
        this.orderIdCallback = callback;
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        this.orderIdCallback.activity.myApplication.setBoundQpayBankCard(this.orderIdCallback.activity.selectedBankCard);
        MyActivity.USAGE_TYPE = MyActivity.USAGE_TYPE_REALNAME_PAYMENT;
        // Both the device connection and the card reader must be ready; if either check fails, the
        // connect guide opens instead.
        if (PosManager.getInstance().isCurrentDeviceConnected() && MyApplication.getInstance().getCardReader().isReady()) {
            this.orderIdCallback.activity.startActivity(ReadCardAndPasswordActivity.class);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this.orderIdCallback.activity.context, GuideUserConnectPOSActivity.class);
        // The guide opens for a result with request code 104, so its outcome returns to the
        // activity's result handler.
        this.orderIdCallback.activity.startActivityForResult(intent, 104);
        this.orderIdCallback.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
