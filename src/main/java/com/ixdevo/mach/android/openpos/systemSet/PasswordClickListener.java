/*
 * Click handler for one row of the GPRS printer list. It writes the row's position to the
 * activity's selectedPosition before the password dialog opens. The LoginPasswordHandler given to
 * that dialog is built from this listener.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.CommonChooseDialog;

class PasswordClickListener implements View.OnClickListener {
    final SystemPrintSetActivity.GprsPrinterAdapter parent;
    final int position;

    PasswordClickListener(SystemPrintSetActivity.GprsPrinterAdapter adapter, int i) {
        this.parent = adapter;
        // The position is fixed when the listener is built, so each row needs its own listener
        // instance.
        this.position = i;

    }

    public void onClick(View view) {
        this.parent.outer.selectedPosition = this.position;
        new CommonChooseDialog(this.parent.outer.context,
                R.layout.choose_dialog_with_password_edittext,
                new LoginPasswordHandler(this),
                "请输入登录密码",
                "密码",
                "确定",
                "取消")
                .show();
    }
}
