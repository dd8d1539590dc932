/*
 * Background thread for CallFromAppUserLogin. It fetches merchant base info by the stored user
 * name and mobile through the activity's device, and saves it in MyApplication only when the model
 * and its D value are both present; otherwise the earlier value is kept.
 */
package com.ixdevo.mach.android.openpos;

import android.util.Log;

import com.ixdevo.mach.android.openpos.bean.OACMDMerchantBaseInfo;

/* package */ class LoginMerchantBaseInfoThread extends Thread {
    final CallFromAppUserLogin activity;

    LoginMerchantBaseInfoThread(CallFromAppUserLogin activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        String user_name = activity.myApplication.getUserInfo().getUserName();
        String mobile = activity.myApplication.getUserInfo().getMobile();
        Log.d("LEPOS", "initMerchantBaseInfo/user_name=" + user_name + ",mobile=" + mobile);

        // This runs off the main thread, so the device call can wait here. The cast expects the
        // result model to be OACMDMerchantBaseInfo.
        OACMDMerchantBaseInfo oail = (OACMDMerchantBaseInfo) activity.device.merchantBaseInfo(user_name, mobile).getModel();

        if ((oail != null) && (oail.getD() != null)) {
            activity.myApplication.setMerchantBaseInfo(oail.getD());
        }
    }
}
