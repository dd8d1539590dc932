package com.ixdevo.mach.android.widget.dialog;

import android.view.View;

class TuiTuiShareClickListener implements android.view.View.OnClickListener{
    final TuiTuiShareDialog dialog;

    TuiTuiShareClickListener(TuiTuiShareDialog tuituisharedialog){
        dialog = tuituisharedialog;
    }

    /**
     * Reports result 0, the same code the back key sends.
     */
    @Override
    public void onClick(View view){
        dialog.sendResult(0);
    }
}
