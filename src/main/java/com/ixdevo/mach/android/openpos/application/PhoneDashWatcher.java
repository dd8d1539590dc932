/*
 * Keeps the transfer-message mobile field's clear button and image visible only while the trimmed
 * text is non-empty. Whenever isPhoneNumberFormatted rejects the current text, it reapplies dash
 * separators in mode 1.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;

class PhoneDashWatcher implements TextWatcher {

    final InputCardTransferInfoActivity activity;

    PhoneDashWatcher(InputCardTransferInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String messageMobile = activity.transMessageMobileEdit.getText().toString().trim();
        if (messageMobile.length() <= 0) {
            activity.clearTransMessageMobileButton.setVisibility(View.GONE);
            activity.clearTransMessageMobileImage.setVisibility(View.GONE);
        } else {
            activity.clearTransMessageMobileButton.setVisibility(View.VISIBLE);
            activity.clearTransMessageMobileImage.setVisibility(View.VISIBLE);
        }
        // This runs outside the empty check, so an empty field also goes through the formatting
        // test, with before and count taken from this edit.
        if (!PosCommonUtils.isPhoneNumberFormatted(messageMobile, '-')) {
            PosCommonUtils.applySeparatorTextWatch(activity.transMessageMobileEdit, before, count, 1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
