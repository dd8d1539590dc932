/*
 * Writes a date picked in the time picker into the card data screen's expiry field, formatted by
 * DateUtils2, and then calls resubmitQpay on that screen.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import com.ixdevo.mach.android.util.landipos.DateUtils2;
import com.ixdevo.mach.android.widget.pickerview.TimePickerView;

import java.util.Date;

class BankCardDataDateListener implements TimePickerView.OnTimeSelectListener {

    final BCMBankCardDataActivity activity;

    BankCardDataDateListener(BCMBankCardDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        activity.expireInput.setText(DateUtils2.formatDate(date));
        activity.resubmitQpay();
    }
}
