/*
 * Debounced click listener for the contacts section of InformationCheckActivity. It sends the
 * clicked view to getModify, the same method the other modify listeners call.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InformationCheckContactsInfoListener extends DebouncingOnClickListener {
    final InformationCheckActivity activity;
    final InformationCheckActivity_ViewBinding binding;

    InformationCheckContactsInfoListener(InformationCheckActivity_ViewBinding binding, InformationCheckActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.getModify(view);
    }
}
