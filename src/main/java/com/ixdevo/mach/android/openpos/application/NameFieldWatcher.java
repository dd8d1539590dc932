/*
 * Shows the amount field's clear button and image while its trimmed text is non-empty, and hides
 * both when it is empty or only spaces. It reads the field from the activity on every
 * onTextChanged and does no formatting, so the typed amount is never altered here.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NameFieldWatcher implements TextWatcher {

    final InputCardTransferInfoActivity activity;

    NameFieldWatcher(InputCardTransferInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String amount = activity.amountEdit.getText().toString().trim();
        if (amount.length() <= 0) {
            activity.clearAmountButton.setVisibility(View.GONE);
            activity.clearAmountImage.setVisibility(View.GONE);
        } else {
            activity.clearAmountButton.setVisibility(View.VISIBLE);
            activity.clearAmountImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
