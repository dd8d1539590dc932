/*
 * Handles taps on the advertising banner of ApplicationCenterActivity. While the activity reports
 * the POS as not open, a tap only shows the open-POS dialog with the promote hint. Otherwise the
 * tapped ad is looked up by position and handed to AdvertiseHelper.
 */
package com.ixdevo.mach.android.openpos.application;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.advertise.AdvertiseHelper;
import com.ixdevo.mach.android.openpos.bean.AdvertiseBean;
import com.ixdevo.mach.android.util.AppLog;

import java.util.List;

class AdvertiseBannerClickListener implements com.youth.banner.listener.OnBannerListener {
    final ApplicationCenterActivity activity;
    final List adList;

    AdvertiseBannerClickListener(ApplicationCenterActivity activity, List adList) {
        this.activity = activity;
        this.adList = adList;
    }

    @Override
    public void OnBannerClick(int position) {
        if (!activity.isOpenPos()){
            activity.showOpenPosDialog(activity.getString(R.string.promote_hint));
            return;
        }

        // position indexes adList directly, so this list must be the same one the banner displays
        // and must hold AdvertiseItemBean elements; the raw List type means a wrong element only
        // fails at this cast.
        AdvertiseBean.AdvertiseItemBean advertiseItemBean = (AdvertiseBean.AdvertiseItemBean) this.adList.get(position);
        AdvertiseHelper.handleAdClick(activity._this, advertiseItemBean);

        AppLog.logDebug(activity.logTag, "on Banner Clicked");
    }
}
