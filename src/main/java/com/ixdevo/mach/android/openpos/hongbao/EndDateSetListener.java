/*
 * Stores the end date picked in a date dialog into the activity's endYear, endMonth and endDay
 * fields, then asks the activity to show it.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener
{

    final HongBaoAddActivity activity;

    EndDateSetListener(HongBaoAddActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        activity.endYear = year;
        // DatePicker months count from 0, so January is stored as 0.
        activity.endMonth = monthOfYear;
        activity.endDay = dayOfMonth;
        activity.showEndDate();
    }
}
