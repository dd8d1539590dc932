/*
 * Watches the repayment screen's card-number field. It toggles the clear controls, keeps the
 * number in spaced form and, once at least six digits are typed, looks the digits up with
 * CardBinLookup to preselect a matching bank in the activity. The activity's flagReset field stops
 * repeated lookups after a match, and it is cleared again when the digits drop below six.
 */
package com.ixdevo.mach.android.openpos.application;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;

class CreditCardNumberWatcher implements TextWatcher {

    final InputCreditCardRepaymentInfoActivity activity;

    CreditCardNumberWatcher(InputCreditCardRepaymentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String cardNo = activity.cardNoInput.getText().toString().trim();
        if (cardNo.length() <= 0) {
            activity.clearCardNoButton.setVisibility(View.GONE);
            activity.clearCardNoImage.setVisibility(View.GONE);
        } else {
            activity.clearCardNoButton.setVisibility(View.VISIBLE);
            activity.clearCardNoImage.setVisibility(View.VISIBLE);
            // Text starting with "*" skips both formatting and the lookup, leaving such a number
            // untouched.
            if (!cardNo.startsWith("*")) {
                if (!PosCommonUtils.isBankCardFormatted(cardNo, ' '))
                    PosCommonUtils.applySeparatorTextWatch(activity.cardNoInput, before, count, 2);
                cardNo = cardNo.replace(" ", "");
                // For "1234 5", the stripped digits are "12345", length 5, so flagReset goes false
                // and typing a sixth digit triggers a new lookup.
                if (cardNo.length() < 6) {
                    activity.flagReset = false;
                } else if (!activity.flagReset) {
                    String[] bankInfo = CardBinLookup.lookup(cardNo);
                    if (bankInfo != null && activity.bankCodes != null) {
                        // Index 2 of the lookup result is compared with each entry of bankCodes.
                        // Without a match, flagReset stays false and the lookup repeats on the
                        // next change.
                        String bankCode = bankInfo[2];
                        for (int i = 0; i < activity.bankCodes.length; i++)
                            if (bankCode.equals(activity.bankCodes[i])) {
                                activity.flagReset = true;
                                activity.selectedBankIndex = i;
                                activity.selectBank(activity.selectedBankIndex);
                                break;
                            }
                    }
                }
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
