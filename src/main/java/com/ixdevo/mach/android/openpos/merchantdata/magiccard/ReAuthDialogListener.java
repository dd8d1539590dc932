/*
 * Applies the user's choice from the two-button dialog shown after a first failed check, setting
 * the activity's authType and photo section before the form is submitted again.
 */
package com.ixdevo.mach.android.openpos.merchantdata.magiccard;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class ReAuthDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {

    final AuthResultCallback parentCallback;

    ReAuthDialogListener(AuthResultCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onLeftClick(View v) {//重新认证
        super.onLeftClick(v);
        // Retry keeps the four-factor path and hides the photo fields while keeping their space in
        // the layout.
        parentCallback.activity.authType = 4;
        parentCallback.activity.uploadLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRightClick(View v) {//人工认证
        super.onRightClick(v);
        parentCallback.activity.authType = 5;
        parentCallback.activity.uploadLayout.setVisibility(View.VISIBLE);
    }

}
