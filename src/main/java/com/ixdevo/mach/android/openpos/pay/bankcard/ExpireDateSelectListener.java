/*
 * Puts a date picked in the time picker into the edit screen's expiry field, formatted by
 * DateUtils2, and then refreshes the submit button state.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import com.ixdevo.mach.android.util.landipos.DateUtils2;
import com.ixdevo.mach.android.widget.pickerview.TimePickerView;

import java.util.Date;

class ExpireDateSelectListener implements TimePickerView.OnTimeSelectListener {

    final EditBankCardInfoActivity activity;

    ExpireDateSelectListener(EditBankCardInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTimeSelect(Date date) {
        activity.et_bkcd_expire.setText(DateUtils2.formatDate(date));

        //判断提交按钮是否可用
        activity.updateSubmitState();
    }
}
