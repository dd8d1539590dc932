/*
 * Shows or hides the card-number field's clear button and image as its trimmed text becomes empty
 * or not. Whenever the number is not already in spaced card form, it reapplies space separators.
 * It reads the field through the activity in onTextChanged and leaves the other two callbacks
 * empty.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;

class CardNumberWatcher implements TextWatcher {

    final InputCardTransferInfoActivity activity;

    CardNumberWatcher(InputCardTransferInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String cardNo = activity.cardNoEdit.getText().toString().trim();
        if (cardNo.length() <= 0) {
            activity.clearCardNoButton.setVisibility(View.GONE);
            activity.clearCardNoImage.setVisibility(View.GONE);
        } else {
            activity.clearCardNoButton.setVisibility(View.VISIBLE);
            activity.clearCardNoImage.setVisibility(View.VISIBLE);
            if (!PosCommonUtils.isBankCardFormatted(cardNo, ' ')) {
                // Receives this edit's before and count values with mode 2, the same arguments the
                // other card-number watchers pass.
                PosCommonUtils.applySeparatorTextWatch(activity.cardNoEdit, before, count, 2);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
