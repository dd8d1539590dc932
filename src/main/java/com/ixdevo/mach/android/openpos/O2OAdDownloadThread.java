/*
 * Background thread that checks the O2O ad info for the current user. When the server reports a
 * newer version with a picture URL, it downloads the picture into o2oDirPath. It then records the
 * jump URL, the new version and a show flag in the activity's shared preferences, all under keys
 * prefixed with the user name.
 */
package com.ixdevo.mach.android.openpos;

import com.ixdevo.mach.android.openpos.bean.O2OAdInfoBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.HttpDownloader;

/**
 * o2o广告下载 Thread
 */
/* package */ class O2OAdDownloadThread extends Thread {
    final CallFromAppO2OPushInfo activity;

    O2OAdDownloadThread(CallFromAppO2OPushInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        ApiResult rsInfo = activity.device.queryO2OAdInfo(activity.myApplication.getUserInfo().getMerchantId(), activity.myApplication.getUserInfo().getUserName(), activity.myApplication.getUserInfo().getSessionId());
        rsInfo.parseModel(O2OAdInfoBean.class);

        if (rsInfo.getCode() == 0) {

            // Versions are kept per user name with a default of 0, so a user with no stored
            // version takes any version above 0.
            int v = activity.settingsForNormal.getInt(activity.myApplication.getUserInfo().getUserName() + "_o2o_ad_info_version", 0);
            // A missing or non-numeric version throws NumberFormatException, which ends the thread
            // before anything is saved.
            int new_advert_version = Integer.parseInt(rsInfo.getStringValue("version"));

            String pic_url = rsInfo.getStringValue("pic_url_android");
            String jump_url = rsInfo.getStringValue("jump_url");

            // Example: stored 2 and server 3 with a non-empty pic_url leads to a download and
            // saves. Server 2, or a null or empty pic_url, leaves everything unchanged.
            if ((new_advert_version > v) && (pic_url != null) && (!pic_url.equals(""))) {
                // The download runs before any preference is written, so the new version is
                // recorded only after downloadToFile returns.
                HttpDownloader.downloadToFile(activity.o2oDirPath, activity.myApplication.getUserInfo().getUserName() + "_ad.png", pic_url);

                // The jump URL is stored as received, even when null.
                activity.settingsForNormal.edit().putString(
                        activity.myApplication.getUserInfo().getUserName() + "_o2o_ad_jump_url", jump_url)
                        .commit();

                // Each edit is committed synchronously on this thread, in order: jump URL, then
                // version, then the show flag last.
                activity.settingsForNormal.edit().putInt(
                        activity.myApplication.getUserInfo().getUserName() + "_o2o_ad_info_version",
                        new_advert_version).commit();

                activity.settingsForNormal
                        .edit()
                        .putBoolean(
                                activity.myApplication.getUserInfo().getUserName() + "_need_show_o2o_ad",
                                true).commit();

            }
        }
    }
}
