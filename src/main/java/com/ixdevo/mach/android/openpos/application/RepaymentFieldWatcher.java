/*
 * On the repayment screen, toggles the card-name field's clear button and image: both are shown
 * while the trimmed name has any character, and both are hidden when it is empty or only spaces.
 * The field is read through the activity in onTextChanged, and no formatting is applied.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RepaymentFieldWatcher implements TextWatcher {

    final InputCreditCardRepaymentInfoActivity activity;

    RepaymentFieldWatcher(InputCreditCardRepaymentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String cardName = activity.cardNameInput.getText().toString().trim();
        if (cardName.length() <= 0) {
            activity.clearCardNameButton.setVisibility(View.GONE);
            activity.clearCardNameImage.setVisibility(View.GONE);
        } else {
            activity.clearCardNameButton.setVisibility(View.VISIBLE);
            activity.clearCardNameImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
