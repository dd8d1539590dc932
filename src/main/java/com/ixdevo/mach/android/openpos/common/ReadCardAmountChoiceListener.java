/*
 * Turns a choice in a centered list dialog into an action on the read-card activity by matching
 * the item text exactly against two literals.
 */
package com.ixdevo.mach.android.openpos.common;

import android.view.View;

import com.ixdevo.mach.android.widget.chooseDialog.CustomListCenterDialog;

class ReadCardAmountChoiceListener
    implements CustomListCenterDialog.Listener
{
    final ReadCardAndPasswordActivity activity;

    ReadCardAmountChoiceListener(ReadCardAndPasswordActivity readCardActivity)
    {
        activity = readCardActivity;
    }

    @Override
    public boolean onItemSelected(View view, int position, String item)
    {
        switch(item)
        {
        // The labels given to the dialog must equal these literals. An unmatched item does nothing
        // but still returns true.
        case "\u7EE7\u7EED\u4EA4\u6613,\u6B21\u65E5\u5230\u8D26":
            activity.requestDealMode(0, true);
            break;
        case "\u91CD\u65B0\u8F93\u5165\u91D1\u989D":
            activity.closeOrDisconnect();
            break;
        default:
            break;
        }
        return true;
    }
}
