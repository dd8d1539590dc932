/*
 * Applies a choice from the relationship bottom list. It sets the activity's numeric relationship
 * code and its label, then shows the label in the contact-type view with the normal text color.
 */
package com.ixdevo.mach.android.openpos.mach.personalloan.page;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListBottomDialog;

class LoanLinkmanContactTypeDialogListener extends CustomListBottomDialog.EmptyListener {
    final LoanLinkmanActivity activity;

    LoanLinkmanContactTypeDialogListener(LoanLinkmanActivity activity) {
        this.activity = activity;
    }

    /**
     * A right-button click leaves the current choice as it is.
     */
    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onItemClick(View v, int pos, Object obj) {

        // 关系编码：前三项为 1~3，其后的项从 6 开始
        if (pos >= 3) {
            // For example, pos 3 gives "6" and pos 4 gives "7", while pos 2 in the branch below
            // gives "3".
            activity.relationship = "" + (pos + 3);
        } else {
            activity.relationship = "" + (pos + 1);
        }
        // The label is read from relationshipOptions at the same index, so that list needs an
        // entry for every position the dialog can report.
        activity.linkmanNote = activity.relationshipOptions.get(pos);
        activity.tv_contacts_type.setText(activity.linkmanNote);
        activity.tv_contacts_type.setTextColor(ContextCompat.getColor(activity.context, R.color.text_color));
    }
}
