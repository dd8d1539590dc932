/*
 * Handles a pay type choice in the confirm buy dialog. A String tag on the clicked view starts the
 * invest call with that type, stores the type on the activity and closes the dialog. Any other tag
 * is only logged.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;

import com.ixdevo.mach.android.util.AppLog;

class PayTypeClickListener implements PayTypeAdapter.OnPayTypeClickListener {

    final FinanceConfirmBuyActivity activity;

    PayTypeClickListener(FinanceConfirmBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayTypeClick(View v) {
        Object object = v.getTag();
        if (null != object && object instanceof String) {
            String payType = (String) object;
            AppLog.logInfo(activity.logTag, "finance_payType=" + payType);
            activity.invest(payType);
            // The invest response handler reads this field to choose its next step after an
            // unsuccessful status.
            activity.payType = payType;
            activity.payTypeDialog.dismiss();
        } else {
            AppLog.logInfo(activity.logTag, "finance_object is null");
        }
    }
}
