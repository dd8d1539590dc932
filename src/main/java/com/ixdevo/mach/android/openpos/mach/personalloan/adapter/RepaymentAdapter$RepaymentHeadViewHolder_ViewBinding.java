/*
 * Fills the six text fields of a repayment summary holder from a row view, and clears them again
 * on request. The constructor looks up each field by its resource id inside the given source view
 * and stores it in the holder. The unbind method reverses this. It may run only once per binding,
 * because it nulls its own target first.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;

public class RepaymentAdapter$RepaymentHeadViewHolder_ViewBinding implements Unbinder {
    private RepaymentAdapter.RepaymentHeadViewHolder target;

    /**
     * Each lookup fails with an exception if the id is absent from the inflated layout or is not a
     * TextView, so the layout must contain all six.
     */
    public RepaymentAdapter$RepaymentHeadViewHolder_ViewBinding(RepaymentAdapter.RepaymentHeadViewHolder target, View source) {
        this.target = target;

        target.tv_overdue_days = Utils.findRequiredViewAsType(source, R.id.tv_overdue_days, "field 'tv_overdue_days'", TextView.class);
        target.tv_loan_due = Utils.findRequiredViewAsType(source, R.id.tv_loan_due, "field 'tv_loan_due'", TextView.class);
        target.tv_loan_capital = Utils.findRequiredViewAsType(source, R.id.tv_loan_capital, "field 'tv_loan_capital'", TextView.class);
        target.tv_month_fee = Utils.findRequiredViewAsType(source, R.id.tv_month_fee, "field 'tv_month_fee'", TextView.class);
        target.tv_due_date = Utils.findRequiredViewAsType(source, R.id.tv_due_date, "field 'tv_due_date'", TextView.class);
        target.tv_demurrage = Utils.findRequiredViewAsType(source, R.id.tv_demurrage, "field 'tv_demurrage'", TextView.class);
    }

    @Override
    public void unbind() {
        RepaymentAdapter.RepaymentHeadViewHolder target = this.target;
        // A second unbind finds the target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_overdue_days = null;
        target.tv_loan_due = null;
        target.tv_loan_capital = null;
        target.tv_month_fee = null;
        target.tv_due_date = null;
        target.tv_demurrage = null;
    }
}
