/*
 * Picker callback that formats the chosen date with DateUtils2.formatDate and reloads the
 * settlement list of the activity's settleFragment, which must already be set.
 */
package com.ixdevo.mach.android.openpos.order;

import com.ixdevo.mach.android.util.landipos.DateUtils2;
import com.ixdevo.mach.android.widget.pickerview.TimePickerView;

import java.util.Date;

class TimeSelectListener implements TimePickerView.OnTimeSelectListener {

    final OrderManagerActivity activity;

    TimeSelectListener(final OrderManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        activity.settleFragment.loadSettlements(DateUtils2.formatDate(date));
    }

}
