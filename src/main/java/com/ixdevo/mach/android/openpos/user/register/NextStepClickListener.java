/*
 * Passes a debounced click on the success page's next-step button to onViewClicked. For that
 * button id, onViewClicked opens LevelPrimaryMerchantActivity.
 */
package com.ixdevo.mach.android.openpos.user.register;

import android.view.View;

class NextStepClickListener extends butterknife.internal.DebouncingOnClickListener{
    final RegisterSucPageActivity_ViewBinding binding;
    final RegisterSucPageActivity activity;

    NextStepClickListener(RegisterSucPageActivity_ViewBinding binding, RegisterSucPageActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
