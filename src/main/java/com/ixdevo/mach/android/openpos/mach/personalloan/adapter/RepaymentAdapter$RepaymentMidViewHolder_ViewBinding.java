/*
 * Links the four text fields of one repayment row holder to their views by id and detaches them
 * later. The constructor assigns each field from the source view. The unbind method nulls the
 * target and then the fields, and it may be called only once.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;

public class RepaymentAdapter$RepaymentMidViewHolder_ViewBinding implements Unbinder {
    private RepaymentAdapter.RepaymentMidViewHolder target;

    /**
     * Runs from the holder's own constructor through ButterKnife.bind, so the fields are set
     * before any bind call on the adapter reads them.
     */
    public RepaymentAdapter$RepaymentMidViewHolder_ViewBinding(RepaymentAdapter.RepaymentMidViewHolder target, View source) {
        this.target = target;

        target.tv_due_date_item = Utils.findRequiredViewAsType(source, R.id.tv_due_date_item, "field 'tv_due_date_item'", TextView.class);
        target.tv_due_item = Utils.findRequiredViewAsType(source, R.id.tv_due_item, "field 'tv_due_item'", TextView.class);
        target.tv_state_item = Utils.findRequiredViewAsType(source, R.id.tv_state_item, "field 'tv_state_item'", TextView.class);
        target.tv_exact_date_item = Utils.findRequiredViewAsType(source, R.id.tv_exact_date_item, "field 'tv_exact_date_item'", TextView.class);
    }

    @Override
    public void unbind() {
        RepaymentAdapter.RepaymentMidViewHolder target = this.target;
        // Throwing here marks a repeated unbind as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_due_date_item = null;
        target.tv_due_item = null;
        target.tv_state_item = null;
        target.tv_exact_date_item = null;
    }
}
