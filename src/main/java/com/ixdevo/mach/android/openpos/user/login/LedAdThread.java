/*
 * Background thread that queries LED advertising data with the logged-in user's name, session id
 * and merchant id, then parses it into a LedAdInfoBean.
 */
package com.ixdevo.mach.android.openpos.user.login;

import com.ixdevo.mach.android.openpos.bean.LedAdInfoBean;
import com.ixdevo.mach.android.util.ApiResult;

class LedAdThread extends Thread
{
    private final BaseLoginActivity activity;

    LedAdThread(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        final ApiResult rsp = activity.device.queryLedData(activity.myApplication.getUserInfo().getUserName(),
                activity.myApplication.getUserInfo().getSessionId(), activity.myApplication.getUserInfo().getMerchantId());
        rsp.parseModel(LedAdInfoBean.class);

        LedAdInfoBean data = (LedAdInfoBean) rsp.getModel();

        // The ad info is stored only when the call succeeded and the bean holds a non-empty query
        // result list. Otherwise any earlier value is left untouched.
        if (rsp.getCode() == 0 && data != null && data.getQuery_result() != null && data.getQuery_result().size() != 0)
        {
            activity.myApplication.setLedAdInfo(data);
        }
    }
}
