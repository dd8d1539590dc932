/*
 * Click listener for the coupon control of AmountInputActivity. ButterKnife's
 * DebouncingOnClickListener ignores clicks that arrive too soon after an accepted one, so a double
 * tap calls useCoupon once.
 */
package com.ixdevo.mach.android.openpos.pay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CouponClickListener extends DebouncingOnClickListener {
    final AmountInputActivity_ViewBinding binding;
    final AmountInputActivity activity;

    CouponClickListener(AmountInputActivity_ViewBinding amountInputActivity_ViewBinding, AmountInputActivity amountInputActivity) {
        this.binding = amountInputActivity_ViewBinding;
        this.activity = amountInputActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.useCoupon();
    }
}
