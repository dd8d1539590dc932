/*
 * Handles choices from the bottom list dialog for one bound bank card, passing the card given at
 * construction to the management activity for editing or unbinding.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListBottomiOSDialog;

class BankCardMenuListener implements CustomListBottomiOSDialog.Listener {
    final ReqBoundQpayBankCardBean.BoundQpayBankCardItem item;
    final BankCardManagementActivity activity;

    BankCardMenuListener(BankCardManagementActivity activity, ReqBoundQpayBankCardBean.BoundQpayBankCardItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public boolean onItemSelected(View view, int position, String itemContent) {
        // Dispatch is by the exact label text of the chosen row, so these strings must match the
        // dialog's entries character for character; any other label does nothing and position is
        // ignored.
        switch (itemContent) {
            case "提交安全码和有效期":
                activity.editBankCardInfo(item);
                break;
            case "解除绑定":
                activity.unbindCard(item);
                break;
        }
        // Returns true for every label, matched or not.
        return true;
    }

    @Override
    public boolean onCancel(String from) {
        return true;
    }

}
