/*
 * Keeps the amount field's clear button and icon in step with the field's content. Both are shown
 * when the field holds non-blank text and hidden otherwise.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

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

    /**
     * It reads the activity's amountInput directly instead of the sequence s passed in, and
     * switches both views together on every change.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the trimmed length, so whitespace-only input also hides them.
        if (this.activity.amountInput.getText().toString().trim().length() <= 0) {
            this.activity.clearAmountButton.setVisibility(View.GONE);
            this.activity.clearAmountIcon.setVisibility(View.GONE);
        } else {
            this.activity.clearAmountButton.setVisibility(View.VISIBLE);
            this.activity.clearAmountIcon.setVisibility(View.VISIBLE);
        }
    }
}
