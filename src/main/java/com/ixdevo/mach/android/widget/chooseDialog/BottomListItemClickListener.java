/*
 * Passes a tapped row of a CustomListBottomDialog, with its raw adapter value, to the dialog's
 * listener, then closes the dialog.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.view.View;
import android.widget.AdapterView;

class BottomListItemClickListener implements AdapterView.OnItemClickListener {
    final CustomListBottomDialog dialog;

    BottomListItemClickListener(CustomListBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.listener != null) {
            dialog.listener.onItemClick(view, position, parent.getItemAtPosition(position));
        }
        // This runs even with no listener set, so every tap closes the dialog.
        dialog.dismiss();
    }
}
