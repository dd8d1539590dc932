/*
 * Links the repayment button of the list's last row to its field and routes its clicks to a
 * listener. It keeps the clicked view so that unbind can remove that listener later.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdevo.mach.android.openpos.R;

public class RepaymentAdapter$RepaymentTailViewHolder_ViewBinding implements Unbinder {
    private RepaymentAdapter.RepaymentTailViewHolder target;

    private View clickView;

    public RepaymentAdapter$RepaymentTailViewHolder_ViewBinding(RepaymentAdapter.RepaymentTailViewHolder target, View source) {
        this.target = target;

        // One lookup serves both the field and the click handler. The cast then checks that the
        // view is a Button.
        View clickView = Utils.findRequiredView(source, R.id.btn_go_repayment, "field 'btn_go_repayment' and method 'goRepayment'");
        target.btn_go_repayment = Utils.castView(clickView, R.id.btn_go_repayment, "field 'btn_go_repayment'", Button.class);
        this.clickView = clickView;
        this.clickView.setOnClickListener(new RepaymentTailClickListener(this, target));
    }

    @Override
    public void unbind() {
        RepaymentAdapter.RepaymentTailViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_go_repayment = null;

        // The listener is cleared before the reference is dropped, so the view keeps no link to
        // this binding or to the holder.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
