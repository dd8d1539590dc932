/*
 * Sends result code 1 through TuiTuiShareDialog.sendResult on click, the one code that differs
 * from the share button and the back key.
 */
package com.ixdevo.mach.android.widget.dialog;

import android.view.View;

class TuiTuiShareOptionClickListener implements android.view.View.OnClickListener{
    final TuiTuiShareDialog dialog;

    TuiTuiShareOptionClickListener(TuiTuiShareDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view){
        dialog.sendResult(1);
    }
}
