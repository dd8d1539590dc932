/*
 * Calls safetyClr on the edit card screen when the safety code clear control is tapped.
 * DebouncingOnClickListener ignores further clicks until its posted re-enable runs.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SafetyClearClickListener extends DebouncingOnClickListener {

    final EditBankCardInfoActivity_ViewBinding binding;
    final EditBankCardInfoActivity activity;

    SafetyClearClickListener(EditBankCardInfoActivity_ViewBinding binding, EditBankCardInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.safetyClr();
    }
}
