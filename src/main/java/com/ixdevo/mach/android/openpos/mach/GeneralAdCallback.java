/*
 * Reads the general ad config reply and hides the activity's swipe coupon layout when the config
 * reports SKJ open.
 */
package com.ixdevo.mach.android.openpos.mach;

import android.content.Context;
import android.view.View;

import com.ixdevo.mach.android.openpos.bean.GeneralAdBean;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

//通用广告配置回调
class GeneralAdCallback extends ApiCallback {
    final MachInfoActivity activity;

    GeneralAdCallback(MachInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void hideAdIfOpen(GeneralAdBean generalAdBean, Response response) {
        // A null bean or null layout throws inside the try; the error is only printed and the view
        // stays as it was.
        try {
            if (generalAdBean.isSKJOpen()) {
                activity.swipeCouponLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void success(Object generalAdBean, Response response) {
        // The cast happens outside the try, so a reply of any other type throws here.
        hideAdIfOpen((GeneralAdBean) generalAdBean, response);
    }
}
