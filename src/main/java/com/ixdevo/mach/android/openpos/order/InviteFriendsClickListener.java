/*
 * Click listener that AdBannerCallback sets on the ad banner; a click opens InviteFriendsActivity
 * through the order detail activity held in the callback's orderDetailActivity field.
 */
package com.ixdevo.mach.android.openpos.order;

import android.view.View;

import com.ixdevo.mach.android.openpos.swipecoupon.InviteFriendsActivity;

//////////// 邀请好友赚钱的点击事件///////////////////////
class InviteFriendsClickListener implements View.OnClickListener {

    final AdBannerCallback adBannerCallback;

    InviteFriendsClickListener(AdBannerCallback adBannerCallback) {
        this.adBannerCallback = adBannerCallback;
    }

    @Override
    public void onClick(View v) {

        adBannerCallback.orderDetailActivity.startActivity(InviteFriendsActivity.class);
    }
}
