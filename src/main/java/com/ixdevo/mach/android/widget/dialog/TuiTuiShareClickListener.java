/*
 * Sends result code 0 through TuiTuiShareDialog.sendResult on click, the same code the back key
 * sends.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.view.View;

class TuiTuiShareClickListener implements android.view.View.OnClickListener{
    final TuiTuiShareDialog dialog;

    TuiTuiShareClickListener(TuiTuiShareDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view){
        dialog.sendResult(0);
    }
}
