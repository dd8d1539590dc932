/*
 * When an item in the bottom list dialog is chosen, shows a non-cancelable progress dialog and
 * sends the unbind request for the detail screen's card. The request uses the card's device, pay
 * type value, auth mode and bind id.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.QpayApi;
import com.ixdevo.mach.android.widget.chooseDialog.CustomListBottomiOSDialog;

class UnbindDialogListener extends CustomListBottomiOSDialog.EmptyListener {

    final BankCardDetailActivity activity;

    UnbindDialogListener(BankCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemSelected(View view, int position, String tag) {
        PosCommonUtils.showNonCancelableProgress(activity._this, "", "正在解绑，请稍后");
        // The position and tag are not checked, so every item in the dialog starts the unbind.
        QpayApi.unbindQpayBankCard(activity.device, activity.payType.getValue(),
                activity.cardItem.getAuth_mode(), activity.cardItem.getBind_id(), new UnbindCallback(this));

        return true;
    }
}
