/*
 * When a date is picked, writes it, formatted by DateUtils2, into the activity's start-time text
 * and then calls the activity's range check, matching EndDatePickListener for the start field.
 */
package com.ixdevo.mach.android.openpos.order;

import com.ixdevo.mach.android.util.landipos.DateUtils2;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.pickerview.TimePickerView;

import java.util.Date;

class StartDatePickListener implements TimePickerView.OnTimeSelectListener {
    final TradeManagerSelectActivity activity;

    StartDatePickListener(TradeManagerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        activity.startTimeText.setText(DateUtils2.formatDate(date));
        activity.checkTimeRange();
    }
}
