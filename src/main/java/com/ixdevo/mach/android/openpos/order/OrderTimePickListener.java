/*
 * Takes a date from the time picker and acts on the fragment's isSelectingEndDate flag. When the
 * flag is false, the date is written as the start date. When it is true, the date completes a
 * start-to-end range that covers both whole days, from 00:00:00 on the start day to 23:59:59 on
 * the end day.
 */
package com.ixdevo.mach.android.openpos.order;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.landipos.DateUtils2;
import com.ixdevo.mach.android.widget.pickerview.TimePickerView;

import java.util.Date;

class OrderTimePickListener implements TimePickerView.OnTimeSelectListener {
    final OrderManageFragment fragment;

    OrderTimePickListener(OrderManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelect(Date date) {
        if(!this.fragment.isSelectingEndDate) {
            this.fragment.mTvStartValue.setText(DateUtils2.formatDate(date));
        } else {
            String startTime = this.fragment.mTvStartValue.getText().toString() + " 00:00:00";
            String endTime = DateUtils2.formatDate(date) + " 23:59:59";
            // Only the first ten characters, the date without the appended time, go into the end
            // field. The field is updated even when the range is then rejected.
            this.fragment.mTvEndValue.setText(endTime.substring(0, 10));
            // A start later than the end only shows a toast and leaves the range as it was.
            // Otherwise the preset radio group is cleared so no near-days option stays checked,
            // and then the range is applied.
            if(DateUtils2.compareDates(startTime, endTime) > 0) {
                PosCommonUtils.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.end_can_not_less_start));
            } else {
                this.fragment.mRgNearTime.clearCheck();
                this.fragment.applyDateRange(this.fragment.needsReload, startTime, endTime);
            }

        }
    }
}
