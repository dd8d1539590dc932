package com.ixdevo.mach.android.openpos.systemSet;

import android.text.Editable;
import android.text.TextWatcher;

class FirstInputWatcher implements TextWatcher {
    final SystemPrintSetActivity outer;

    FirstInputWatcher(SystemPrintSetActivity activity) {
        this.outer = activity;

    }

    public void afterTextChanged(Editable paramEditable) {
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // Whitespace-only input counts as empty. The clear button and icon are GONE (8) until a
        // non-blank character exists, then VISIBLE (0).
        if (this.outer.snInput.getText().toString().trim().length() <= 0) {
            this.outer.clearSnButton.setVisibility(8);
            this.outer.clearSnIcon.setVisibility(8);
            return;
        }

        this.outer.clearSnButton.setVisibility(0);
        this.outer.clearSnIcon.setVisibility(0);
    }
}
