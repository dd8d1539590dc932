/*
 * Calls updateSafetyClearButton on the edit card screen whenever the watched field gains or loses
 * focus. The focus flag itself is not passed on.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

class EditBankCardFocusListener implements View.OnFocusChangeListener {

    final EditBankCardInfoActivity activity;

    EditBankCardFocusListener(EditBankCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.updateSafetyClearButton();
    }
}
