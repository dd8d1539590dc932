/*
 * Background thread that fetches the O2O shop details and caches them per user. The shop icon is
 * downloaded into the O2O folder, and the name, mobile and address are saved in settings under
 * keys prefixed with the user name.
 */
package com.ixdevo.mach.android.openpos.user.login;

import android.text.TextUtils;

import com.ixdevo.mach.android.openpos.bean.O2OShopInfo;
import com.ixdevo.mach.android.util.ApiResult;
import com.ixdevo.mach.android.util.HttpDownloader;

class O2OShopThread extends Thread
{
    private final BaseLoginActivity activity;

    O2OShopThread(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        final ApiResult rsp = activity.device.queryO2OShopInfo(activity.myApplication.getUserInfo().getMerchantId(), activity.myApplication.getUserInfo().getUserName(),
                activity.myApplication.getUserInfo().getSessionId());
        rsp.parseModel(O2OShopInfo.class);

        if (rsp.getCode() == 0)
        {
            // 得到服务器返回的店铺信息
            String shop_name = rsp.getStringValue("shop_name");
            String shop_ico_url = rsp.getStringValue("shop_ico_url");
            String shop_mobile = rsp.getStringValue("shop_mobile");
            String shop_address = rsp.getStringValue("shop_address");

            // The icon download is skipped for a null or empty URL, but the text fields are still
            // saved.
            if (shop_ico_url != null && !shop_ico_url.equals(""))
            {
                HttpDownloader.downloadToFile(activity.o2oDirPath,
                        activity.myApplication.getUserInfo().getUserName() + "_shop_ico.png", shop_ico_url);
            }

            // 更新店铺名称
            activity.settingsForNormal.edit().putString(activity.myApplication.getUserInfo().getUserName() + "_o2o_shop_name", shop_name).apply();

            // 更新电话号码
            if (!TextUtils.isEmpty(shop_mobile))
            {
                // The mobile and address are written only when non-empty, so an earlier saved
                // value survives a blank reply. The shop name is overwritten even when it comes
                // back null.
                activity.settingsForNormal.edit().putString(activity.myApplication.getUserInfo().getUserName() + "_o2o_shop_mobile", shop_mobile).commit();
            }

            // 更新店铺地址
            if (!TextUtils.isEmpty(shop_address))
            {
                // commit() blocks until the write finishes, which is acceptable because this runs
                // off the UI thread.
                activity.settingsForNormal.edit().putString(activity.myApplication.getUserInfo().getUserName() + "_o2o_shop_address", shop_address).commit();
            }

        }
    }
}
