/*
 * Listens to the single-button dialog that AuthResultCallback shows after repeated failures.
 * Confirming only runs the adapter's default handling, because authType and the photo section were
 * already switched to manual mode.
 */
package com.ixdevo.mach.android.openpos.merchantdata.magiccard;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class ManualAuthDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {

    final AuthResultCallback parentCallback;

    ManualAuthDialogListener(AuthResultCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onConfirmClick(View v) {//人工认证
        super.onConfirmClick(v);
    }

}
