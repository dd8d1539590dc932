/*
 * Filters the verification records on every text change in the search box. It shows the clear
 * button and clear image only while the trimmed keyword is non-empty.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class VerificationRecordSearchWatcher implements TextWatcher {

    final VerificationRecordActivity activity;

    VerificationRecordSearchWatcher(VerificationRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The keyword is read from the edit box and trimmed rather than taken from s, so spaces
        // alone count as empty; for example, "  " clears the filter and hides both clear controls.
        String keyword = this.activity.searchEdit.getText().toString().trim();
        this.activity.filterRecords(keyword);
        if (keyword.length() <= 0) {
            this.activity.clearButton.setVisibility(View.GONE);
            this.activity.clearImage.setVisibility(View.GONE);
        } else {
            this.activity.clearButton.setVisibility(View.VISIBLE);
            this.activity.clearImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Default do nothing.
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Default do nothing.
    }

}
