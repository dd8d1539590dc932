/*
 * Shows the work-condition screen's shared timePicker whenever its select view is tapped, ignoring
 * which view was passed. The chosen date comes back through the picker's time listener.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.view.View;

import com.ixdevo.mach.android.widget.view.QuickenLoanCommonSelectView;

class WorkConditionSelectListener implements QuickenLoanCommonSelectView.OnSelectListener {

    final QuickenLoansWorkConditionActivity activity;

    WorkConditionSelectListener(QuickenLoansWorkConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(View view) {
        activity.timePicker.show();
    }
}
