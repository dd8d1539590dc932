package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * Keeps the mobile field's clear controls in step with its content and formats the typed text.
 */
class InputAlipayCodeStoreInfoTextWatcher implements TextWatcher {
    final InputAlipayCodeStoreInfoActivity activity;

    InputAlipayCodeStoreInfoTextWatcher(InputAlipayCodeStoreInfoActivity inputAlipayCodeStoreInfoActivity) {
        this.activity = inputAlipayCodeStoreInfoActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reads the field itself rather than the callback's text, trimmed, so input holding only
        // spaces counts as empty.
        String trim = this.activity.mobileEdit.getText().toString().trim();
        if (trim.length() <= 0) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.activity.clearMobileButton.setVisibility(8);
            this.activity.clearMobileImage.setVisibility(8);
        } else {
            this.activity.clearMobileButton.setVisibility(0);
            this.activity.clearMobileImage.setVisibility(0);
        }
        // formatInput runs only while the text has no '-'.
        if (!PosCommonUtils.containsChar(trim, '-')) {
            PosCommonUtils.applySeparatorTextWatch(this.activity.mobileEdit, before, count, 1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
