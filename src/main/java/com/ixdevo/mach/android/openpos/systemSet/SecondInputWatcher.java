package com.ixdevo.mach.android.openpos.systemSet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SecondInputWatcher implements TextWatcher {
    final SystemPrintSetActivity outer;

    SecondInputWatcher(SystemPrintSetActivity activity) {
        this.outer = activity;

    }

    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself, not the passed text. Whitespace-only counts as empty, so the
        // clear controls are hidden then, and shown otherwise.
        if (this.outer.checkCodeInput.getText().toString().trim().length() <= 0) {
            this.outer.clearCheckCodeButton.setVisibility(View.GONE);
            this.outer.clearCheckCodeIcon.setVisibility(View.GONE);
            return;
        }

        this.outer.clearCheckCodeButton.setVisibility(View.VISIBLE);
        this.outer.clearCheckCodeIcon.setVisibility(View.VISIBLE);
    }
}
