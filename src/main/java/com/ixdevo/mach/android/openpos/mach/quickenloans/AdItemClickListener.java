/*
 * Opens the link of a tapped ad on the result-message screen. The adapter item at the tapped
 * position is cast to an ad bean, and its link string is passed to the activity's openUrl.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.ResponseQuikLoanAdBean;

class AdItemClickListener implements AdapterView.OnItemClickListener {
    final QuickenLoansApplicationResultMessageActivity activity;

    AdItemClickListener(QuickenLoansApplicationResultMessageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.openUrl(((ResponseQuikLoanAdBean.QuikLoanAdBean) adapterView.getItemAtPosition(position)).getAdLinks());
    }
}
