/*
 * Handles the VIP info request for IncomeInputActivity. A successful response is saved to
 * VipCache, and its VIP flag is passed to the carousel adapter.
 */
package com.ixdevo.mach.android.openpos.income;

import com.ixdevo.mach.android.openpos.bean.VipInfoResp;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class VipInfoCallback extends ApiCallback2<VipInfoResp> {
	final IncomeInputActivity activity;

	VipInfoCallback(IncomeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response<VipInfoResp> response) {
		// A null body or an unsuccessful response leaves the cache and the adapter's VIP flag
		// unchanged.
		if (response.body() != null && response.body().isSucceed()) {
			VipCache.getInstance(activity._this).saveVipInfo(response.body());
			activity.carouselAdapter.setVip(response.body().isVip());
		}
	}

	/**
	 * Failures are ignored, so earlier VIP state stays in effect.
	 */
	@Override
	public void onFailure(String errString) {

	}
}
