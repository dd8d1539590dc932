package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the amount field's clear button and icon only while the field holds non-blank text.
 */
class ClearButtonTextWatcher implements TextWatcher {
    final InputTenpayStoreInfoActivity activity;

    ClearButtonTextWatcher(InputTenpayStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the trimmed length, so whitespace-only input also hides them. 8 is View.GONE and 0
        // is View.VISIBLE.
        if (this.activity.amountInput.getText().toString().trim().length() <= 0) {
            this.activity.clearAmountButton.setVisibility(8);
            this.activity.clearAmountIcon.setVisibility(8);
        } else {
            this.activity.clearAmountButton.setVisibility(0);
            this.activity.clearAmountIcon.setVisibility(0);
        }
    }
}
