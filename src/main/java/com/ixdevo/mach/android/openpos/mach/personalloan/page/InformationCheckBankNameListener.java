package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click binding. All the modify listeners call the same getModify, so only the clicked
 * view tells them apart.
 */
class InformationCheckBankNameListener extends DebouncingOnClickListener {
    final InformationCheckActivity activity;
    final InformationCheckActivity_ViewBinding binding;

    InformationCheckBankNameListener(InformationCheckActivity_ViewBinding binding, InformationCheckActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.getModify(view);
    }
}
