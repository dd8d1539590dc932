package com.ixdevo.mach.android.openpos.pay;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

/**
 * The bank dial prompt: the right button opens the dialer on 95516 with request code 5516, whose
 * return continues by the prompt's type; the left button continues the same way at once.
 */
class DialPhoneListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
    final PayBaseActivity activity;
    final int verifyType;

    DialPhoneListener(PayBaseActivity activity, int verifyType) {
        this.activity = activity;
        this.verifyType = verifyType;
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        activity.handleVerifyResult(verifyType);
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        activity.startActivityForResult(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:95516")), 5516);
    }
}
