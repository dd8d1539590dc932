/*
 * Calls bkcdSafety on the edit card screen when the safety code field is clicked. The
 * DebouncingOnClickListener base class drops rapid repeat clicks.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SafetyClickListener extends DebouncingOnClickListener {

    final EditBankCardInfoActivity_ViewBinding binding;
    final EditBankCardInfoActivity activity;

    SafetyClickListener(EditBankCardInfoActivity_ViewBinding binding, EditBankCardInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.bkcdSafety();
    }
}
