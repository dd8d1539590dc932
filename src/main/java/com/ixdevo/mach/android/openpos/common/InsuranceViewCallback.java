/*
 * Drives the insurance row of ReadCardAndPasswordActivity from InsuranceController. onInsureShown
 * makes the row visible, fills in title, hint and premium, and enables the switch with its default
 * state. onInsureChanged applies the given visibility, then unchecks and disables the switch.
 * PayParamCallback later reads that visibility and switch state to set the payment's insurance
 * flag.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.ixdevo.mach.android.openpos.pay.InsuranceController;
import com.ixdevo.mach.android.util.AppLog;

class InsuranceViewCallback implements InsuranceController.InsuranceListener {

    final ReadCardAndPasswordActivity activity;

    InsuranceViewCallback(ReadCardAndPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInsureShown(String title, String hint, String premium, boolean isDefault) {
        activity.insuranceCheckLayout.setVisibility(View.VISIBLE);
        activity.insuranceTitleView.setText(title);
        activity.insuranceDetailView.setText(hint);
        activity.insuranceSwitch.setEnabled(true);
        activity.insuranceStateView.setText(premium);
        activity.insuranceSwitch.setCheckedImmediately(isDefault);

        AppLog.logDebug("QRCODE_PAY", String.format("title %s hint %s premium %s isDefault %s ", title, hint, premium, isDefault));
    }

    @Override
    public void onInsureChanged(int visibility) {

        activity.insuranceCheckLayout.setVisibility(visibility);
        // Unchecking before disabling keeps an earlier selection from carrying over into the
        // payment parameters.
        activity.insuranceSwitch.setCheckedImmediatelyNoEvent(false);
        activity.insuranceSwitch.setEnabled(false);
    }
}
