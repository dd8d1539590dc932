/*
 * Runs on its own thread. It asks the device for the app fee rate and parses the reply into a
 * QueryAppFeeResultBean. Only when the code is 0 does it store that bean on the shared application
 * object.
 */
package com.ixdevo.mach.android.openpos.user.login;

import com.ixdevo.mach.android.openpos.bean.QueryAppFeeResultBean;
import com.ixdevo.mach.android.util.ApiResult;

class AppFeeRateThread extends Thread
{
    private final BaseLoginActivity activity;

    AppFeeRateThread(BaseLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        final ApiResult rsp = activity.device.queryAppFeeRate();
        rsp.parseModel(QueryAppFeeResultBean.class);


        if (rsp.getCode() == 0)
        {
            QueryAppFeeResultBean data = (QueryAppFeeResultBean) rsp.getModel();
            activity.myApplication.setQueryAppFee(data);
        }
    }
}
