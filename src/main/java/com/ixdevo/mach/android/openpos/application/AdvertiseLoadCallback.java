/*
 * Receives the ad list once AdvertiseHelper finishes loading and builds the activity's banner
 * inside its root layout, so the banner appears only after this callback runs.
 */
package com.ixdevo.mach.android.openpos.application;

import com.ixdevo.mach.android.openpos.advertise.AdvertiseHelper;
import com.ixdevo.mach.android.openpos.bean.AdvertiseBean;

import java.util.List;

class AdvertiseLoadCallback implements AdvertiseHelper.AdvertiseLoadListener{
    final ApplicationCenterActivity activity;

    AdvertiseLoadCallback(ApplicationCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdvertiseLoaded(List<AdvertiseBean.AdvertiseItemBean> list) {
        activity.setupBanner(activity.rootLayout, list);
    }
}
