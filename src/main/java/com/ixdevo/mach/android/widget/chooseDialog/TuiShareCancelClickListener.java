/*
 * On a click, closes the TuiTuiShareChooseDialog and does nothing else, so no message goes to its
 * handler.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.view.View;

class TuiShareCancelClickListener implements View.OnClickListener {
    final TuiTuiShareChooseDialog dialog;

    TuiShareCancelClickListener(TuiTuiShareChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
