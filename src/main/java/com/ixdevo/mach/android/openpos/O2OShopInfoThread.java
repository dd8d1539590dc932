/*
 * Background thread that fetches the current merchant's O2O shop info. When the code is 0, it
 * downloads the shop icon into o2oDirPath if an icon URL is given. It then saves the shop name in
 * the activity's shared preferences under a key prefixed with the user name.
 */
package com.ixdevo.mach.android.openpos;

import com.ixdevo.mach.android.openpos.bean.O2OShopInfo;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.HttpDownloader;

/**
 * o2o 商户信息获取 Thread
 */
/* package */ class O2OShopInfoThread extends Thread {
    final CallFromAppO2OPushInfo activity;

    O2OShopInfoThread(CallFromAppO2OPushInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        ApiResult rsInfo = activity.device.queryO2OShopInfo(activity.myApplication.getUserInfo().getMerchantId(), activity.myApplication.getUserInfo().getUserName(), activity.myApplication.getUserInfo().getSessionId());
        rsInfo.parseModel(O2OShopInfo.class);

        if (rsInfo.getCode() == 0) {
            String shop_name = rsInfo.getStringValue("shop_name");
            String shop_ico_url = rsInfo.getStringValue("shop_ico_url");

            // A null or empty icon URL skips only the download; the shop name is still saved
            // below.
            if ((shop_ico_url != null) && (!shop_ico_url.equals(""))) {
                // The file name is built from the user name, so each user keeps a separate icon
                // file.
                HttpDownloader.downloadToFile(activity.o2oDirPath, activity.myApplication.getUserInfo().getUserName() + "_shop_ico.png", shop_ico_url);
            }

            // The name is saved whether or not an icon was downloaded. commit writes synchronously
            // on this background thread.
            activity.settingsForNormal.edit().putString(
                    activity.myApplication.getUserInfo().getUserName() + "_o2o_shop_name", shop_name).commit();

        }
    }
}
