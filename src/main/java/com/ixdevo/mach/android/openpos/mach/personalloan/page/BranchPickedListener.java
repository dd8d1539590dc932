/*
 * Reacts to a tap on the branch list dialog. It looks up the tapped position in branches, stores
 * that branch's code on the activity and shows its name in the branch label. The list must hold
 * the branches in the same order as the dialog rows.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.mach.personalloan.bean.BranchBankBean;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListBottomDialog;

import java.util.ArrayList;

/**
 * The picked row of the branch list gives branchCode and the branch label.
 */
class BranchPickedListener extends CustomListBottomDialog.EmptyListener {
    final LoanBankCardActivity activity;
    final ArrayList<BranchBankBean> branches;

    BranchPickedListener(LoanBankCardActivity activity, ArrayList<BranchBankBean> branches) {
        this.activity = activity;
        this.branches = branches;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // The item argument is ignored and only the position is used. A position outside branches
        // throws IndexOutOfBoundsException.
        BranchBankBean branch = branches.get(position);
        this.activity.branchCode = branch.getBranch_code();
        this.activity.tv_bankcard_bank_detial.setText(branch.getBranch_name());
        // Switches the label to R.color.text_color once a branch is chosen, so it no longer shows
        // the color it had before the pick.
        this.activity.tv_bankcard_bank_detial.setTextColor(ContextCompat.getColor(this.activity.context, R.color.text_color));
    }
}
