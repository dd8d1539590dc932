package com.ixdevo.mach.android.openpos.pay;

import com.ixdevo.mach.android.openpos.bean.RespDelayInsureConfigBean;
import com.ixdevo.mach.android.util.network.ApiCallback2;

import retrofit2.Response;

final class InsureConfigCallback extends ApiCallback2<RespDelayInsureConfigBean> {

	@Override
	public void onSuccess(Response<RespDelayInsureConfigBean> response) {
		// An empty or unsuccessful reply, or one without data, falls through and clears the stored
		// window. That turns insurance off.
		if (response.body() != null && response.body().isSucceed()) {
			RespDelayInsureConfigBean.InsureConfigBean config = response.body().getData();
			if (config != null) {
				InsuranceController.saveLocalConfig(config.startTime, config.endTime, config.isShow, config.select);
				return;
			}
		}
		InsuranceController.saveLocalConfig("", "", 0, 0);
	}

	@Override
	public void onFailure(String errMsg) {
		// A network error also clears the config, so a stale window is never used.
		InsuranceController.saveLocalConfig("", "", 0, 0);
	}
}
