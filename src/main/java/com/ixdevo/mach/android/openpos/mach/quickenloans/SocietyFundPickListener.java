/*
 * Opens the single-select list for the fund-details field with callFrom 14 and request code 101.
 * The societySecurity picker uses 13 and 100 on the same activity, so these codes keep the two
 * results apart.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.view.View;

import com.ixdevo.mach.android.openpos.common.SingleSelectActivity;
import com.ixdevo.mach.android.widget.view.QuickenLoanCommonSelectView;

class SocietyFundPickListener implements QuickenLoanCommonSelectView.OnSelectListener {

    final QuickenLoansSocietyConditionActivity activity;

    SocietyFundPickListener(QuickenLoansSocietyConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(View view) {
        // The intent is kept in the activity's selectIntent field, which the societySecurity
        // picker also overwrites.
        this.activity.selectIntent = new Intent(this.activity._this,SingleSelectActivity.class);
        this.activity.selectIntent.putExtra("callFrom", 14);
        this.activity.startActivityForResult(this.activity.selectIntent, 101);
    }
}
