/*
 * Confirm handler for the error dialog of WechatTdCodeCallback. It only runs the base adapter's
 * confirm handling and holds a reference to the callback that created it.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class WechatErrorDialogListener extends CustomConfirmDialog.CustomConfirmDialogAdapter {
        final WechatTdCodeCallback parent;

        WechatErrorDialogListener(WechatTdCodeCallback wechatTdCodeCallback) {
            this.parent = wechatTdCodeCallback;
        }

        @Override
        public void onConfirmClick(View v) {
            super.onConfirmClick(v);
        }
    }
