/*
 * Stores the start date picked in a date dialog into the activity's startYear, startMonth and
 * startDay fields, then asks the activity to show it.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener
{

    final HongBaoAddActivity activity;

    StartDateSetListener(HongBaoAddActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        activity.startYear = year;
        // DatePicker months count from 0, so January is stored as 0.
        activity.startMonth = monthOfYear;
        activity.startDay = dayOfMonth;
        activity.showStartDate();
    }
}
