/*
 * Handles the VIP commission request for IncomeInputActivity. A successful response is saved to
 * VipCache, and an unsuccessful one shows its error message as a toast.
 */
package com.ixdevo.mach.android.openpos.income;

import android.util.Log;

import com.ixdevo.mach.android.openpos.bean.VipCommissionResp;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.vip.VipCache;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

class VipCommissionCallback extends ApiCallback2<VipCommissionResp> {
	final IncomeInputActivity activity;

	VipCommissionCallback(IncomeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response<VipCommissionResp> response) {
		activity.closeProgressDialog();
		final VipCommissionResp resp = response.body();
		// The dialog is already closed, so a null body just ends here without a toast or a cache
		// write.
		if (resp == null) {
			return;
		}
		if (resp.isSucceed()) {
			VipCache.getInstance(activity._this).saveVipCommission(resp);
		} else {
			PosCommonUtils.showToast(activity._this, resp.getError_msg());
		}
	}

	@Override
	public void onFailure(String message) {
		// On a transport failure, only a debug log line is written, and nothing is shown to the
		// user.
		activity.closeProgressDialog();
		Log.d("IncomeInputActivity", "message =" + message);
	}
}
