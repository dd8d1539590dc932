/*
 * Debounced click listener on InformationCheckActivity that passes the clicked view to getModify.
 * The view argument is what separates this click from the other sections using the same method.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InformationCheckIdCardBackListener extends DebouncingOnClickListener {
    final InformationCheckActivity activity;
    final InformationCheckActivity_ViewBinding binding;

    InformationCheckIdCardBackListener(InformationCheckActivity_ViewBinding binding, InformationCheckActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.getModify(view);
    }
}
