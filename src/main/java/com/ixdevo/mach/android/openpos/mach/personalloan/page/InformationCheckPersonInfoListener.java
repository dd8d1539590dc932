/*
 * Debounced click listener for the personal info section of InformationCheckActivity. It relays
 * the clicked view to getModify, which tells the sections apart by that view.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InformationCheckPersonInfoListener extends DebouncingOnClickListener {
    final InformationCheckActivity activity;
    final InformationCheckActivity_ViewBinding binding;

    InformationCheckPersonInfoListener(InformationCheckActivity_ViewBinding binding, InformationCheckActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.getModify(view);
    }
}
