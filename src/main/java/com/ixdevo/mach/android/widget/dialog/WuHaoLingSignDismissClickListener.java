/*
 * Closes WuHaoLingSignDialog when its bound view is clicked, without setting a result or sending a
 * handler message.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.view.View;

class WuHaoLingSignDismissClickListener implements android.view.View.OnClickListener{
    final WuHaoLingSignDialog dialog;

    WuHaoLingSignDismissClickListener(WuHaoLingSignDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view){
        dialog.dismiss();
    }
}
