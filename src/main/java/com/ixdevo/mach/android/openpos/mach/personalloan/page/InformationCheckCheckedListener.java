package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.widget.CompoundButton;

/**
 * Forwards each checked-state change of a CompoundButton in InformationCheckActivity to isCheck,
 * passing true when checked. Unlike the modify listeners it is not debounced, so every toggle
 * reaches the activity.
 */
class InformationCheckCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final InformationCheckActivity activity;
    final InformationCheckActivity_ViewBinding binding;

    InformationCheckCheckedListener(InformationCheckActivity_ViewBinding binding, InformationCheckActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        this.activity.isCheck(checked);
    }
}
