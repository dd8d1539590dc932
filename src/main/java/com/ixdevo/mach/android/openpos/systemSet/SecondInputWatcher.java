package com.ixdevo.mach.android.openpos.systemSet;

import android.text.Editable;
import android.text.TextWatcher;

class SecondInputWatcher implements TextWatcher {
    final SystemPrintSetActivity outer;

    SecondInputWatcher(SystemPrintSetActivity activity) {
        this.outer = activity;

    }

    public void afterTextChanged(Editable paramEditable) {
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        // Reads the field itself, not the passed text. Whitespace-only counts as empty, so the
        // clear controls are hidden (8) then, and shown (0) otherwise.
        if (this.outer.checkCodeInput.getText().toString().trim().length() <= 0) {
            this.outer.clearCheckCodeButton.setVisibility(8);
            this.outer.clearCheckCodeIcon.setVisibility(8);
            return;
        }

        this.outer.clearCheckCodeButton.setVisibility(0);
        this.outer.clearCheckCodeIcon.setVisibility(0);
    }
}
