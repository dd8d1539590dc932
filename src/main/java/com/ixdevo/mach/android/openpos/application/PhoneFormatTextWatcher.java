/*
 * Watches the receive-mobile field. It shows its clear button and icon only for non-blank content
 * and reapplies dash separators when the text is not already in that format.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;

class PhoneFormatTextWatcher implements TextWatcher {
    final InputTenpayStoreInfoActivity activity;

    PhoneFormatTextWatcher(InputTenpayStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // The trimmed text drives both the visibility check and the format check, so
        // whitespace-only input counts as empty.
        String mobileTrim = this.activity.receiveMobileInput.getText().toString().trim();
        if (mobileTrim.length() <= 0) {
            this.activity.clearReceiveMobileButton.setVisibility(View.GONE);
            this.activity.clearReceiveMobileIcon.setVisibility(View.GONE);
        } else {
            this.activity.clearReceiveMobileButton.setVisibility(View.VISIBLE);
            this.activity.clearReceiveMobileIcon.setVisibility(View.VISIBLE);
        }
        // Separators are applied only when the trimmed text does not already match the
        // dash-separated phone format. The edit's before and count values are passed on unchanged,
        // with 1 as the last argument.
        if (!PosCommonUtils.isPhoneNumberFormatted(mobileTrim, '-')) {
            PosCommonUtils.applySeparatorTextWatch(this.activity.receiveMobileInput, before, count, 1);
        }
    }
}
