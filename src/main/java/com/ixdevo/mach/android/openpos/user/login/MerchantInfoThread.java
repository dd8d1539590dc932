/*
 * Background thread that requests the merchant base info, passing the user name as merchant number
 * and the mobile as terminal number. When the reply carries a D part, it stores that part on the
 * application object and copies its email into the user info.
 */
package com.ixdevo.mach.android.openpos.user.login;

import com.ixdevo.mach.android.openpos.bean.OACMDMerchantBaseInfo;

class MerchantInfoThread extends Thread
{
    private final BaseLoginActivity activity;

    MerchantInfoThread(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        final String merchantNo = activity.myApplication.getUserInfo().getUserName();
        final String terminalNo = activity.myApplication.getUserInfo().getMobile();

        OACMDMerchantBaseInfo oacmdMerchantBaseInfo = (OACMDMerchantBaseInfo) activity.device.merchantBaseInfo(merchantNo, terminalNo).getModel();
        if (oacmdMerchantBaseInfo != null) {
            if(oacmdMerchantBaseInfo.getD() != null) {
                activity.myApplication.setMerchantBaseInfo(oacmdMerchantBaseInfo.getD());
                activity.myApplication.getUserInfo().setEmail(oacmdMerchantBaseInfo.getD().getEmail());
            }
        }
    }
}
