/*
 * Watches the account field of the Alipay code store info screen. On each change it shows the
 * clear button and its icon only while the trimmed text is non-empty. It then hands the field to
 * PosCommonUtils.applySeparatorTextWatch unless the text already holds a '-'. The before and after
 * callbacks do nothing.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;

class InputAlipayCodeStoreInfoSecondTextWatcher implements TextWatcher {
    final InputAlipayCodeStoreInfoActivity activity;

    InputAlipayCodeStoreInfoSecondTextWatcher(InputAlipayCodeStoreInfoActivity inputAlipayCodeStoreInfoActivity) {
        this.activity = inputAlipayCodeStoreInfoActivity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reads the field itself rather than charSequence, and trims it, so text of only spaces
        // counts as empty and hides both clear controls.
        String trim = this.activity.accountEdit.getText().toString().trim();
        if (trim.length() <= 0) {
            this.activity.clearAccountButton.setVisibility(View.GONE);
            this.activity.clearAccountImage.setVisibility(View.GONE);
        } else {
            this.activity.clearAccountButton.setVisibility(View.VISIBLE);
            this.activity.clearAccountImage.setVisibility(View.VISIBLE);
        }
        if (!PosCommonUtils.containsChar(trim, '-')) {
            PosCommonUtils.applySeparatorTextWatch(this.activity.accountEdit, before, count, 1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
