/*
 * Handles the two buttons of the confirm dialog on the edit card screen. The left button opens
 * QuickPayActivity and finishes the edit screen. The right button calls checkPayingStatus.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

import com.ixdevo.mach.android.openpos.pay.quickpay.QuickPayActivity;
import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class EditBankCardDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {

    final EditBankCardInfoActivity activity;

    EditBankCardDialogListener(EditBankCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick(View view) {
        super.onLeftClick(view);
        //跳转到快捷支付页面
        activity.startActivity(QuickPayActivity.class);
        // Finishing after the start removes the edit screen from the back stack, so pressing back
        // from the quick pay page does not return here.
        activity._this.finish();
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        activity.checkPayingStatus();
    }
}
