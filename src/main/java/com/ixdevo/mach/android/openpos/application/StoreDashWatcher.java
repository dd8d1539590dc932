/*
 * On the store-info screen, shows the receive-mobile clear button and icon only while the trimmed
 * number is non-empty. Whenever isPhoneNumberFormatted rejects the text, it reapplies dash
 * separators in mode 1.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;

class StoreDashWatcher implements TextWatcher {

    final InputFangTeGameStoreInfoActivity activity;

    StoreDashWatcher(InputFangTeGameStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String receivePhone = activity.receiveMobileEdit.getText().toString().trim();
        if (receivePhone.length() <= 0) {
            activity.clearReceiveMobileButton.setVisibility(View.GONE);
            activity.clearReceiveMobileIcon.setVisibility(View.GONE);
        } else {
            activity.clearReceiveMobileButton.setVisibility(View.VISIBLE);
            activity.clearReceiveMobileIcon.setVisibility(View.VISIBLE);
        }
        // Runs whether or not the field is empty, on the trimmed text read from the activity
        // rather than the passed CharSequence.
        if (!PosCommonUtils.isPhoneNumberFormatted(receivePhone, '-')) {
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
