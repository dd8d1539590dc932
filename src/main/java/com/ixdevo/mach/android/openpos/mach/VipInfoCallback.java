/*
 * Handles the VIP info reply: a non-null body marked succeeded is saved to DataCache and then
 * drawn by the activity; a null body or a failed flag changes nothing.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.openpos.bean.VipInfoResp;
import com.ixdevo.mach.android.util.DataCache;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

// 获取VIP信息回调，缓存并刷新界面
class VipInfoCallback extends ApiCallback2<VipInfoResp> {
    final MachInfoActivity activity;

    VipInfoCallback(MachInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<VipInfoResp> response) {
        VipInfoResp vipInfoResp = response.body();
        if (vipInfoResp != null && vipInfoResp.isSucceed()) {
            DataCache.getInstance(activity._this).saveCache(vipInfoResp);
            activity.updateVipView(vipInfoResp);
        }
    }

    /**
     * Failures are ignored, so the view keeps what it already showed.
     */
    @Override
    public void onFailure(String msg) {

    }
}
