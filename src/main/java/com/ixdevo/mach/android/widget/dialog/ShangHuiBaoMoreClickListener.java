/*
 * Forwards a click to ShangHuiBaoMoreDialog.sendResult, the same call its back-key listener makes.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.view.View;

class ShangHuiBaoMoreClickListener implements android.view.View.OnClickListener{
    final ShangHuiBaoMoreDialog dialog;

    ShangHuiBaoMoreClickListener(ShangHuiBaoMoreDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view){
        dialog.sendResult();
    }
}
