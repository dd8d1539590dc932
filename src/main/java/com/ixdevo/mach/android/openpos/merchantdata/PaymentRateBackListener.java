/*
 * Finishes the payment-rate screen when its action bar's navigate button is clicked, through the
 * activity given to the constructor.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class PaymentRateBackListener extends CommonActionBar.ActionBarClickAdapter {

    final MyPaymentRateActivity activity;

    PaymentRateBackListener(MyPaymentRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }
}
