/*
 * Shows the banner on QuickenLoansDoorActivity only when the server reports the banner switch as
 * open; otherwise the image is left as it was. When shown, the banner becomes clickable through
 * the activity and spans the full screen width. Its height is scaled to keep the bannerWidth to
 * bannerHeight ratio.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.view.View;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.QuickLoanBannerSwitch;
import com.ixdevo.mach.android.util.network.ApiCallback;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.client.Response;

class BannerSwitchCallback extends ApiCallback {
    final QuickenLoansDoorActivity activity;

    BannerSwitchCallback(QuickenLoansDoorActivity activity){
        super();
        this.activity = activity;
    }

    public void showBanner(DataResponseBean<QuickLoanBannerSwitch> dataResponseBean, Response response) {
        if (dataResponseBean != null && dataResponseBean.getData() != null && dataResponseBean.getData().isOpen()) {
            activity.bannerImage.setOnClickListener(activity._this);
            int screenWidth = PosCommonUtils.getScreenWidth(activity._this);
            // The height keeps the aspect ratio. For example, a 720 by 240 banner on a
            // 1080-pixel-wide screen gives 240*1080/720 = 360. Multiplying before dividing keeps
            // integer truncation to one step.
            int i = (activity.bannerHeight * screenWidth) / activity.bannerWidth;
            activity.bannerImage.setVisibility(View.VISIBLE);
            activity.bannerImage.getLayoutParams().width = screenWidth;
            activity.bannerImage.getLayoutParams().height = i;
            activity.bannerImage.invalidate();
        }
    }

    @Override // com.ixdevo.mach.android.util.network.ApiCallback
    public void success(Object object, Response response) {
        showBanner((DataResponseBean) object, response);
    }

}
