/*
 * Calls showSafetyHelp on the edit card screen when the safety help button is tapped. The
 * debouncing base class keeps a fast double tap from calling it twice.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SafetyHelpClickListener extends DebouncingOnClickListener {

    final EditBankCardInfoActivity_ViewBinding binding;
    final EditBankCardInfoActivity activity;

    SafetyHelpClickListener(EditBankCardInfoActivity_ViewBinding binding, EditBankCardInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.showSafetyHelp();
    }
}
