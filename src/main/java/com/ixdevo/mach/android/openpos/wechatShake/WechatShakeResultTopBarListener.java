/*
 * Top bar actions for the result screen. Left finishes it. Right opens the edit screen, first
 * copying the result screen's static title, subtitle, picture URL and shop URL into the edit
 * screen's static fields.
 */
package com.ixdevo.mach.android.openpos.wechatShake;

import android.content.Intent;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class WechatShakeResultTopBarListener implements TopBarListener {
    private final WechatShakeResultActivity activity;

    WechatShakeResultTopBarListener(WechatShakeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity._this.finish();
    }

    @Override
    public void onRightClick() {
        WechatShakeEditActivity.mainTitle = WechatShakeResultActivity.mainTitle;
        WechatShakeEditActivity.subTitle = WechatShakeResultActivity.subTitle;
        WechatShakeEditActivity.picUrl = WechatShakeResultActivity.picUrl;
        WechatShakeEditActivity.shopUrl = WechatShakeResultActivity.shopUrl;
        // Cleared so a file path left from an earlier edit is not carried into the new one.
        WechatShakeEditActivity.localPicPath = "";
        Intent intent = new Intent();
        intent.setClass(activity._this, WechatShakeEditActivity.class);
        activity.startActivity(intent);
    }
}
