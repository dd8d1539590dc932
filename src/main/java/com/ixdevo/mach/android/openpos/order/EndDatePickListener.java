/*
 * When a date is picked, writes it, formatted by DateUtils2, into the activity's end-time text and
 * then calls the activity's range check, so the text is already set when the check runs.
 */
package com.ixdevo.mach.android.openpos.order;

import com.ixdevo.mach.android.util.landipos.DateUtils2;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.pickerview.TimePickerView;

import java.util.Date;

class EndDatePickListener implements TimePickerView.OnTimeSelectListener {
    final TradeManagerSelectActivity activity;

    EndDatePickListener(TradeManagerSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        activity.endTimeText.setText(DateUtils2.formatDate(date));
        activity.checkTimeRange();
    }
}
