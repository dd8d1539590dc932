/*
 * On each change to the mobile field it shows the clear button and image only while the trimmed
 * text is non-empty. Unless the number is already dash-formatted, it then passes the edit's before
 * and count to PosCommonUtils.applySeparatorTextWatch, which inserts the separators.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;

/**
 * Toggles the mobile clear controls and inserts dash separators into the phone number.
 */
class MobileInputWatcher implements TextWatcher {

    final InputMobileStoreInfoActivity activity;

    MobileInputWatcher(InputMobileStoreInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Read from the field rather than s, and trimmed, so text of spaces alone counts as empty
        // and hides the clear controls.
        String mobile = activity.mobileInput.getText().toString().trim();
        if (mobile.length() <= 0) {
            activity.clearButton.setVisibility(View.GONE);
            activity.clearImage.setVisibility(View.GONE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.clearImage.setVisibility(View.VISIBLE);
        }
        // The format check guards the separator step, so a number already in dashed form is not
        // passed to applySeparatorTextWatch.
        if (!PosCommonUtils.isPhoneNumberFormatted(mobile, '-')) {
            // By TextWatcher rules, before is how many old characters this edit replaced and count
            // how many new ones it added; the last argument is passed as 1.
            PosCommonUtils.applySeparatorTextWatch(activity.mobileInput, before, count, 1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
