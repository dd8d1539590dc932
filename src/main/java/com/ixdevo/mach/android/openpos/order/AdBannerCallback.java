/*
 * Handles the advertisement query response for the order detail screen. When the returned
 * GeneralAdBean reports isSKJOpen, it shows the banner and attaches an InviteFriendsClickListener
 * that opens the invite-friends screen. Otherwise, or if anything inside showAd throws, the banner
 * is hidden.
 */
package com.ixdevo.mach.android.openpos.order;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdevo.mach.android.openpos.bean.GeneralAdBean;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

class AdBannerCallback extends ApiCallback {
    final OrderDetailActivity orderDetailActivity;
    final RelativeLayout adBanner;

    AdBannerCallback(OrderDetailActivity orderDetailActivity, Context context, RelativeLayout adBanner) {
        super(context);
        this.orderDetailActivity = orderDetailActivity;
        this.adBanner = adBanner;
    }

    @Override
    public void success(Object o, Response response) {
        // The cast to GeneralAdBean happens here, outside showAd's try block, so a response of
        // another type fails before any banner logic runs.
        showAd((GeneralAdBean) o, response);
    }


    public void showAd(GeneralAdBean jsonResult, Response response) {
        try {
            if (jsonResult.isSKJOpen()) {
                adBanner.setVisibility(View.VISIBLE);
                if (adBanner != null) {
                    adBanner.setOnClickListener(new InviteFriendsClickListener(this));
                }
            } else {
                if (adBanner != null) adBanner.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            if (adBanner != null) adBanner.setVisibility(View.GONE);
        }
    }

}
