/*
 * When this button becomes checked, sets the fragment's date range to the last ninety days, from
 * the date at offset "-90" through today. The fragment's current reload flag is passed along.
 * Unchecking does nothing.
 */
package com.ixdevo.mach.android.openpos.order;

import android.widget.CompoundButton;

import com.ixdevo.mach.android.util.landipos.DateUtils2;

class NearNinetyDaysCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OrderManageFragment fragment;

    NearNinetyDaysCheckListener(OrderManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(isChecked) {
            this.fragment.applyDateRange(this.fragment.needsReload, DateUtils2.getDateByDayOffset("-90"), DateUtils2.getCurrentDate());
        }

    }
}
