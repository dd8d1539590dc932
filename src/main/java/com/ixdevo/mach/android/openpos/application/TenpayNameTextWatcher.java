/*
 * Runs on each edit of the Tenpay name input and switches its clear button and icon together. It
 * reads the text through the activity's field rather than the CharSequence it is passed.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the Tenpay name field's clear button and icon only while the field holds non-blank
 * text.
 */
class TenpayNameTextWatcher implements TextWatcher {
    final InputTenpayStoreInfoActivity activity;

    TenpayNameTextWatcher(InputTenpayStoreInfoActivity activity) {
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
        // Trimming means a field of only spaces counts as empty: " " trims to length 0, so both
        // controls are hidden.
        if (activity.tenpayNameInput.getText().toString().trim().length() <= 0) {
            activity.clearTenpayNameButton.setVisibility(View.GONE);
            activity.clearTenpayNameIcon.setVisibility(View.GONE);
        } else {
            activity.clearTenpayNameButton.setVisibility(View.VISIBLE);
            activity.clearTenpayNameIcon.setVisibility(View.VISIBLE);
        }
    }
}
