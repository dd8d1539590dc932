/*
 * Caps the loan amount typed into the application form and shows the amount clear icon only while
 * the field has text. Any value above 200000 is cut by trailing digits. onTextChanged rewrites the
 * field itself, while afterTextChanged passes only a trimmed copy of the text to the activity's
 * rate display.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ixdevo.mach.android.util.AppLog;

class AmountTextWatcher implements TextWatcher {
    final QuickenLoansApplicationActivity activity;

    AmountTextWatcher(QuickenLoansApplicationActivity activity){
        this.activity = activity;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        String amountText = editable.toString();
        AppLog.logDebug("afterTextChanged", "before = " + amountText);
        // This applies the same trimming as onTextChanged, but to a local copy, so only the string
        // given to showRateText changes; "250000" becomes "25000".
        if (!TextUtils.isEmpty(amountText) && Integer.valueOf(amountText).intValue() > 200000) {
            int length = amountText.length();
            if (length == 6) {
                amountText = amountText.substring(0, 5);
            } else if (length > 6) {
                amountText = amountText.substring(0, 6);
            }
        }
        AppLog.logDebug("afterTextChanged", "after = " + amountText);
        activity.showRateText(amountText);
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.amountEdit.setTextSize(16.0f);
        if (activity.amountEdit.getText().toString().length() > 0) {
            activity.amountClearIcon.setVisibility(View.VISIBLE);
        } else {
            activity.amountClearIcon.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(s) || Integer.valueOf(s.toString()).intValue() <= 200000) {
            return;
        }
        // A six-digit value over the cap loses its last digit, so "250000" becomes "25000". Longer
        // input keeps six digits, so "9999999" becomes "999999". setText re-enters this watcher,
        // so "999999" is then cut again to "99999". Each pass shortens the text, so the edits
        // settle.
        int length = s.length();
        if (length == 6) {
            activity.amountEdit.setText(s.toString().substring(0, 5));
            activity.amountEdit.setSelection(5);
        } else if (length > 6) {
            activity.amountEdit.setText(s.toString().substring(0, 6));
            activity.amountEdit.setSelection(6);
        }
    }

}
