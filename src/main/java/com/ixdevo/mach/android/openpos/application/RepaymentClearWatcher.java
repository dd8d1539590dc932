/*
 * On the repayment screen, shows the amount field's clear button and image while the trimmed
 * amount is non-empty, and hides both when it is empty or only spaces. It reads the field through
 * the activity in onTextChanged and leaves the text as typed; the other two callbacks do nothing.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RepaymentClearWatcher implements TextWatcher {

    final InputCreditCardRepaymentInfoActivity activity;

    RepaymentClearWatcher(InputCreditCardRepaymentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String payAmount = activity.amountInput.getText().toString().trim();
        if (payAmount.length() <= 0) {
            activity.clearAmountButton.setVisibility(View.GONE);
            activity.clearAmountImage.setVisibility(View.GONE);
        } else {
            activity.clearAmountButton.setVisibility(View.VISIBLE);
            activity.clearAmountImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
