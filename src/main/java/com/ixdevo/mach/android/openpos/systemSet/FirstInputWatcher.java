/*
 * Shows or hides the clear button and clear icon of the serial number field as its text changes.
 * It reads snInput directly instead of the text passed to the callback, so both controls follow
 * the field's current content.
 */
package com.ixdevo.mach.android.openpos.systemSet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FirstInputWatcher implements TextWatcher {
    final SystemPrintSetActivity outer;

    FirstInputWatcher(SystemPrintSetActivity activity) {
        this.outer = activity;

    }

    /**
     * Only onTextChanged does any work; the other two callbacks are left empty.
     */
    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only input counts as empty. The clear button and icon are GONE until a
        // non-blank character exists, then VISIBLE.
        if (this.outer.snInput.getText().toString().trim().length() <= 0) {
            this.outer.clearSnButton.setVisibility(View.GONE);
            this.outer.clearSnIcon.setVisibility(View.GONE);
            return;
        }

        this.outer.clearSnButton.setVisibility(View.VISIBLE);
        this.outer.clearSnIcon.setVisibility(View.VISIBLE);
    }
}
