/*
 * Background thread for CallFromAppO2OPushInfo. It fetches merchant base info by the stored user
 * name and mobile, and saves it in MyApplication only when both the model and its D value are
 * non-null.
 */
package com.ixdevo.mach.android.openpos;

import com.ixdevo.mach.android.openpos.bean.OACMDMerchantBaseInfo;

/* package */ class MerchantBaseInfoThread extends Thread {
    final CallFromAppO2OPushInfo activity;

    MerchantBaseInfoThread(CallFromAppO2OPushInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        String user_name = activity.myApplication.getUserInfo().getUserName();
        String mobile = activity.myApplication.getUserInfo().getMobile();

        // This call can wait because it runs off the main thread. The cast expects the model type
        // to be OACMDMerchantBaseInfo.
        OACMDMerchantBaseInfo oail = (OACMDMerchantBaseInfo) activity.device.merchantBaseInfo(user_name, mobile).getModel();

        if ((oail != null) && (oail.getD() != null)) {
            activity.myApplication.setMerchantBaseInfo(oail.getD());
        }
    }
}
