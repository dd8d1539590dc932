/*
 * Background thread that compares the server's O2O ad version with the one stored per user in
 * settings. When the server's version is newer and has an image URL, it downloads the image into
 * the O2O folder and records the jump URL, the version and a show flag. Keys are prefixed with the
 * user name, so each account keeps its own ad state.
 */
package com.ixdevo.mach.android.openpos.user.login;

import com.ixdevo.mach.android.openpos.bean.O2OAdInfoBean;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.HttpDownloader;

class O2OAdThread extends Thread
{
    private final BaseLoginActivity activity;

    O2OAdThread(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        final ApiResult rsp = activity.device.queryO2OAdInfo(activity.myApplication.getUserInfo().getMerchantId(),
                activity.myApplication.getUserInfo().getUserName(), activity.myApplication.getUserInfo().getSessionId());
        rsp.parseModel(O2OAdInfoBean.class);

        if (rsp.getCode() == 0)
        {
            // 得到本地的版本号
            int v_o2o_id = activity.settingsForNormal.getInt(activity.myApplication.getUserInfo().getUserName() + "_o2o_ad_info_version", 0);

            // 得到服务器返回的版本号
            int o2o_id;
            try
            {
                // A version that does not parse as an integer ends the run without changing
                // anything.
                o2o_id = Integer.parseInt(rsp.getStringValue("version"));
            }
            catch (NumberFormatException e)
            {
                return;
            }
            String o2o_url = rsp.getStringValue("pic_url_android");
            String o2o_jump_url = rsp.getStringValue("jump_url");

            // Example: with 3 stored, a server version of 4 downloads, while 3 or lower does
            // nothing. A newer version with an empty URL leaves the stored version unchanged, so
            // it is checked again next time.
            if (o2o_id > v_o2o_id)
            {
                // 下载广告图片
                if (o2o_url != null && !o2o_url.equals(""))
                {
                    HttpDownloader.downloadToFile(activity.o2oDirPath,
                            activity.myApplication.getUserInfo().getUserName() + "_ad.png", o2o_url);
                    // 更新版本号
                    activity.settingsForNormal.edit().putString(activity.myApplication.getUserInfo().getUserName() + "_o2o_ad_jump_url", o2o_jump_url).apply();
                    activity.settingsForNormal.edit().putInt(activity.myApplication.getUserInfo().getUserName() + "_o2o_ad_info_version", o2o_id).apply();
                    activity.settingsForNormal.edit().putBoolean(activity.myApplication.getUserInfo().getUserName() + "_need_show_o2o_ad",true).apply();
                }
            }

        }
    }
}
