/*
 * Confirm-dialog listener that runs the adapter's default confirm handling and then finishes the
 * screen owned by the parent PosDevActionListener.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomConfirmDialog;

class PosCancelConfirmListener extends CustomConfirmDialog.CustomConfirmDialogAdapter
{
    final PosDevActionListener parentListener;

    PosCancelConfirmListener(PosDevActionListener listener)
    {
        super();
        parentListener = listener;
    }

    @Override
    public void onConfirmClick(View view)
    {
        super.onConfirmClick(view);
        // The activity is reached through parentListener because this listener holds no activity
        // reference of its own.
        parentListener.activity._this.finish();
    }
}
