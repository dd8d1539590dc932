/*
 * Returns the tapped supported bank to whoever started SupportBankListActivity. The item is stored
 * on the application object and the screen finishes with RESULT_OK.
 */
package com.ixdevo.mach.android.openpos.pay.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixdevo.mach.android.openpos.bean.qpaybean.ReqSupportQpayBankListBean;

class BankItemClickListener implements AdapterView.OnItemClickListener {

    final SupportBankListActivity activity;

    BankItemClickListener(SupportBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReqSupportQpayBankListBean.SupportQpayBankItem bankItem =
                (ReqSupportQpayBankListBean.SupportQpayBankItem) parent.getItemAtPosition(position);
        // The chosen bank travels through setSupportQpayBank, not through this Intent, which
        // carries no extras.
        final Intent data = new Intent();
        activity.myApplication.setSupportQpayBank(bankItem);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
