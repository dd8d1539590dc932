/*
 * Reacts to a tap on a bound card in the management list, for quick payment and large quick
 * payment only. A card whose state is "1" gets a verification code sent to its bound phone. Any
 * other state offers the unbind dialog. Other pay types do nothing.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqBoundQpayBankCardBean;

class BoundCardItemClickListener implements AdapterView.OnItemClickListener {

    final BankCardManagementActivity activity;

    BoundCardItemClickListener(BankCardManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReqBoundQpayBankCardBean.BoundQpayBankCardItem cardItem =
                (ReqBoundQpayBankCardBean.BoundQpayBankCardItem) parent.getItemAtPosition(position);
        String bind_id = cardItem.getBind_id();
        String phone = cardItem.getPhone_no();
        String state = cardItem.getState();

        switch (activity.payType) {
            case LARGE_QUICK_PAYMENT:
            case QUICK_PAYMENT:
                // The literal is on the left of equals, so a null state takes the unbind path
                // instead of throwing a NullPointerException.
                if ("1".equals(state)) {
                    activity.sendVerifyCode(bind_id, phone);
                } else {
                    activity.showUnbindDialog(cardItem);
                }
                break;
        }


    }
}
