/*
 * Handles taps in the marital-state bottom dialog. It stores the chosen state as a one-based
 * number in the activity and shows the chosen label in the normal text color.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListBottomDialog;

class MarryStateDialogListener extends CustomListBottomDialog.EmptyListener {
    final LoanBasicInfoActivity activity;

    MarryStateDialogListener(LoanBasicInfoActivity loanBasicInfoActivity) {
        this.activity = loanBasicInfoActivity;

    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // The stored value is one-based: picking the first item, at position 0, stores 1.
        activity.marryState = position + 1;

        // The label is read by position from the activity's marryStates list, so that list must be
        // in the same order as the dialog items.
        String state = activity.marryStates.get(position);
        activity.tv_marry_state.setText(state);
        activity.tv_marry_state.setTextColor(ContextCompat.getColor(activity.context, R.color.text_color));

    }
}
