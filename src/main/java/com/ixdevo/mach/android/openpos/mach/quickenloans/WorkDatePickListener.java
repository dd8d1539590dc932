/*
 * Stores a picked date on the work-condition screen as workingAge text and shows it in the edit
 * field. The yyyy-MM-dd pattern gives a zero-padded year-month-day string, the form
 * WorkConditionSaveCallback later saves.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.pickerview.TimePickerView;

import java.util.Date;

class WorkDatePickListener implements TimePickerView.OnTimeSelectListener {

    final QuickenLoansWorkConditionActivity activity;

    WorkDatePickListener(QuickenLoansWorkConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        activity.workingAge = PosCommonUtils.formatMillis(date.getTime(), "yyyy-MM-dd");
        activity.workingAgeEdit.setText(activity.workingAge);
    }
}
