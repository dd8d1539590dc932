/*
 * Shows the name field's clear button and icon only while the trimmed name is non-empty.
 */
package com.ixdevo.mach.android.openpos.tanpayNetOrderPay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NameInputWatcher implements TextWatcher {
    final InspectInfoActivity activity;

    NameInputWatcher(InspectInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the EditText instead of s and trims it, so whitespace-only input counts as empty
        // and hides both clear controls.
        String text = activity.editTextName.getText().toString().trim();
        if(text.length() <= 0){
            activity.buttonClearName.setVisibility(View.GONE);
            activity.imageClearName.setVisibility(View.GONE);
        }else{
            activity.buttonClearName.setVisibility(View.VISIBLE);
            activity.imageClearName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
