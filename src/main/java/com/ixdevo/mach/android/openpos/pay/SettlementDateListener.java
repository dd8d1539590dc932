/*
 * Fills the settlement hint on PaySuccActivity once the next work day is known. The date is shown
 * as a Chinese month-day, and the account as the last four digits of the merchant's bank account.
 * A holiday answer is only logged.
 */
package com.ixdevo.mach.android.openpos.pay;

import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.BankCardUtil;
import com.ixdevo.mach.android.util.PosCommonUtils;

class SettlementDateListener implements PosCommonUtils.WorkDayCallback {
    final PaySuccActivity activity;

    SettlementDateListener(PaySuccActivity paySuccActivity) {
        this.activity = paySuccActivity;
    }

    @Override
    public void onNextWorkDay(String date) {
        this.activity.settleHintView.setText(String.format("预计%s结算至您尾号%s的账户", new Object[]{PosCommonUtils.formatChineseMonthDay(date), BankCardUtil.getLastFour(this.activity.myApplication.getMerchantData().getBank_account())}));
    }

    @Override
    public void onNextHoliday(String date) {
        AppLog.logDebug("DateUtil", "onNextHoliday " + date);
    }
}
