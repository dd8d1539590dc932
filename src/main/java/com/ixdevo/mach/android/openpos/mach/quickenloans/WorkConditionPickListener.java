/*
 * Opens the single-select list for a work-condition field with callFrom 12 and request code 100.
 * The chosen option returns to the activity's onActivityResult under that request code. Unlike the
 * society pickers, the intent stays local here.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.view.View;

import com.ixdevo.mach.android.openpos.common.SingleSelectActivity;
import com.ixdevo.mach.android.widget.view.QuickenLoanCommonSelectView;

class WorkConditionPickListener implements QuickenLoanCommonSelectView.OnSelectListener {

    final QuickenLoansWorkConditionActivity activity;

    WorkConditionPickListener(QuickenLoansWorkConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(View view) {
        final Intent intent = new Intent(activity._this,SingleSelectActivity.class);
        intent.putExtra("callFrom", 12);
        activity.startActivityForResult(intent, 100);
    }
}
