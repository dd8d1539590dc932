/*
 * Hooks into the TransactionManager flow for ReadCardAndPasswordActivity. When pay parameters
 * arrive in onResult and the first argument is a PayBean, it marks the bean for delay insurance if
 * the user chose it. onSuccess finishes the activity.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.ixdevo.mach.android.openpos.bean.PayBean;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.transaction.TransactionManager;

class PayParamCallback extends TransactionManager.TransactionAdapter {

    final ReadCardAndPasswordActivity activity;

    PayParamCallback(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object... args) {
        AppLog.logDebug("QRCODE_PAY", "mTransactionCallBack onPayParamPrepared");
        if (args != null && args[0] != null && args[0] instanceof PayBean) {

            // The flag is set to 1 only when the insurance row is visible and its switch is
            // checked; otherwise the PayBean keeps whatever flag it already had.
            if (activity.insuranceCheckLayout.getVisibility() == View.VISIBLE && activity.insuranceSwitch.isChecked()) {
                ((PayBean) args[0]).paymentDelayInsuranceFlag = activity.insuranceSwitch.isChecked() ? 1 : 0;
            } else {
                AppLog.logDebug("QRCODE_PAY", String.format("insurance  is not selected "));
            }
        }

    }

    @Override
    public void onSuccess(Object... args) {
        activity.finish();

    }

}
