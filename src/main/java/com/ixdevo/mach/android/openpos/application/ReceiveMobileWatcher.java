/*
 * Watches the receive-mobile field: the clear button and its image are shown only while the
 * trimmed text is non-empty. Unless the number is already dash-formatted, the edit's before and
 * count go to PosCommonUtils.applySeparatorTextWatch, which inserts the separators.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * Toggles the receive-mobile clear controls and inserts dash separators into the phone number.
 */
class ReceiveMobileWatcher implements TextWatcher {
    final InputQBStoreInfoActivity activity;

    ReceiveMobileWatcher(InputQBStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Taken from the field rather than s, and trimmed, so a field holding only spaces counts
        // as empty and hides both clear controls.
        String receivePhone = activity.receiveMobileEdit.getText().toString().trim();
        if (receivePhone.length() <= 0) {
            activity.clearReceiveMobileButton.setVisibility(View.GONE);
            activity.clearReceiveMobileImage.setVisibility(View.GONE);
        } else {
            activity.clearReceiveMobileButton.setVisibility(View.VISIBLE);
            activity.clearReceiveMobileImage.setVisibility(View.VISIBLE);
        }
        // Only a number not yet in dashed form is handed to applySeparatorTextWatch; an already
        // formatted one is left alone.
        if (!PosCommonUtils.isPhoneNumberFormatted(receivePhone, '-')) {
            // By TextWatcher rules, before counts the old characters this edit replaced and count
            // the new ones it added; the last argument is passed as 1.
            PosCommonUtils.applySeparatorTextWatch(activity.receiveMobileEdit, before, count, 1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
