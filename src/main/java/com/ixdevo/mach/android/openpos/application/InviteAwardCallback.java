/*
 * Adds the invite-award tile to the end of the app-center grid when the ad response reports
 * isSKJOpen. The tile passes 1 as the third AppItemBean argument, where the switch-driven tiles
 * pass 0, and is skipped while the activity's adapter is null.
 */
package com.ixdevo.mach.android.openpos.application;

import android.content.Context;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.AppItemBean;
import com.ixdevo.mach.android.openpos.bean.GeneralAdBean;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

class InviteAwardCallback extends ApiCallback<GeneralAdBean>{
    final ApplicationCenterActivity activity;

    InviteAwardCallback(ApplicationCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void success(GeneralAdBean generalAdBean, Response response) {
        handleAdResponse(generalAdBean, response);
    }

    public void handleAdResponse(GeneralAdBean generalAdBean, Response response){
        // Any exception, including one from a null response body, is caught and printed, so a bad
        // response leaves the grid as it was instead of ending the callback abruptly.
        try {
            if (generalAdBean.isSKJOpen()) {
                AppItemBean appItemBean = new AppItemBean(activity.getString(R.string.invite_award), R.drawable.icon_swipe_coupon, 1);
                if (activity.appAdapter != null) {
                    activity.appAdapter.addItem(appItemBean);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
