/*
 * Opens the single-select list for the societySecurity field with callFrom 13 and request code
 * 100. The fund-details picker uses 14 and 101 on the same activity, so these values tell the two
 * results apart.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.content.Intent;
import android.view.View;

import com.ixdevo.mach.android.openpos.common.SingleSelectActivity;
import com.ixdevo.mach.android.widget.view.QuickenLoanCommonSelectView;

class SocietySecurityPickListener implements QuickenLoanCommonSelectView.OnSelectListener {

    final QuickenLoansSocietyConditionActivity activity;

    SocietySecurityPickListener(QuickenLoansSocietyConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(View view) {
        this.activity.selectIntent = new Intent(this.activity._this,SingleSelectActivity.class);
        this.activity.selectIntent.putExtra("callFrom", 13);
        this.activity.startActivityForResult(this.activity.selectIntent, 100);
    }
}
