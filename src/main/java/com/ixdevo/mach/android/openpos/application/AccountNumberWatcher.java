/*
 * Keeps the confirm-card-number field's clear button and clear image in step with its contents,
 * and reformats the number with space separators as the user types. It acts only in onTextChanged
 * and reads the field through the activity rather than the passed text.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;

class AccountNumberWatcher  implements TextWatcher {

    final InputCardTransferInfoActivity activity;

    AccountNumberWatcher(InputCardTransferInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed, so a field holding only spaces counts as empty and hides both clear
        // controls.
        String confirmCardNo = activity.confirmCardNoEdit.getText().toString().trim();
        if (confirmCardNo.length() <= 0) {
            activity.clearConfirmCardNoButton.setVisibility(View.GONE);
            activity.clearConfirmCardNoImage.setVisibility(View.GONE);
        } else {
            activity.clearConfirmCardNoButton.setVisibility(View.VISIBLE);
            activity.clearConfirmCardNoImage.setVisibility(View.VISIBLE);
            // The separator pass, with mode 2 like the other card-number watchers, runs only when
            // isBankCardFormatted rejects the trimmed text with a space separator.
            if (!PosCommonUtils.isBankCardFormatted(confirmCardNo, ' ')) {
                PosCommonUtils.applySeparatorTextWatch(activity.confirmCardNoEdit, before, count, 2);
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
