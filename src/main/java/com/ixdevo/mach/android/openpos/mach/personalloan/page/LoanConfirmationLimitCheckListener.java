/*
 * Passes every checked-state change of the bound compound button, both true and false, to the
 * limit-confirmation activity's isCheck.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.widget.CompoundButton;

/**
 * This listener is not debounced, unlike the click listeners beside it, so every toggle is
 * reported.
 */
class LoanConfirmationLimitCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LoanConfirmationLimitActivity_ViewBinding binding;
    final LoanConfirmationLimitActivity activity;

    LoanConfirmationLimitCheckListener(LoanConfirmationLimitActivity_ViewBinding binding, LoanConfirmationLimitActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.isCheck(isChecked);
    }
}
