/*
 * Background thread that fetches the credit card repayment bank list. On code 0 it saves the raw
 * response text, unparsed, in the activity's normal settings.
 */
package com.ixdevo.mach.android.openpos.user.login;

import com.ixdevo.mach.android.util.ApiResult;

class BankListThread extends Thread
{
    private final BaseLoginActivity activity;

    BankListThread(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        final ApiResult rsp = activity.device.queryCreditCardRepaymentBankList();

        if (rsp.getCode() == 0)
        {
            String result = rsp.getRawResponse();
            // commit() writes synchronously, which is acceptable here because this runs off the UI
            // thread.
            activity.settingsForNormal.edit().putString(
                    "creditcard_repayment_bank_list", result).commit();
        }
    }
}
