/*
 * Runs on each edit of the Tenpay account input and switches its clear button and icon together.
 * It reads the text through the activity's field rather than the CharSequence it is passed.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the Tenpay account field's clear button and icon only while the field holds non-blank text.
 */
class TenpayIdTextWatcher implements TextWatcher {
    final InputTenpayStoreInfoActivity activity;

    TenpayIdTextWatcher(InputTenpayStoreInfoActivity activity) {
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
        // Trimming means a field of only spaces counts as empty: "  " trims to length 0, so both
        // controls are hidden.
        if (activity.tenpayIdInput.getText().toString().trim().length() <= 0) {
            activity.clearTenpayIdButton.setVisibility(View.GONE);
            activity.clearTenpayIdIcon.setVisibility(View.GONE);
        } else {
            activity.clearTenpayIdButton.setVisibility(View.VISIBLE);
            activity.clearTenpayIdIcon.setVisibility(View.VISIBLE);
        }
    }
}
