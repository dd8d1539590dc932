/*
 * Watches the mobile field of the Alipay code store info screen. It toggles the clear button and
 * its icon on whether the trimmed text is empty. When the text has no '-', it passes the field to
 * PosCommonUtils.applySeparatorTextWatch. The before and after callbacks are empty.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;

class InputAlipayCodeStoreInfoTextWatcher implements TextWatcher {
    final InputAlipayCodeStoreInfoActivity activity;

    InputAlipayCodeStoreInfoTextWatcher(InputAlipayCodeStoreInfoActivity inputAlipayCodeStoreInfoActivity) {
        this.activity = inputAlipayCodeStoreInfoActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String trim = this.activity.mobileEdit.getText().toString().trim();
        // Example: " 138 " trims to "138", whose length is 3, so both clear controls become
        // visible.
        if (trim.length() <= 0) {
            this.activity.clearMobileButton.setVisibility(View.GONE);
            this.activity.clearMobileImage.setVisibility(View.GONE);
        } else {
            this.activity.clearMobileButton.setVisibility(View.VISIBLE);
            this.activity.clearMobileImage.setVisibility(View.VISIBLE);
        }
        if (!PosCommonUtils.containsChar(trim, '-')) {
            // The before and count values from this callback are passed on unchanged, together
            // with the fixed 1.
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
