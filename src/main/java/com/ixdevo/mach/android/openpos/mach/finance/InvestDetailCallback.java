/*
 * Receives the investment detail requested by a tapped list row, stamps it with that row's type,
 * and opens the detail screen through the fragment. On a network failure it shows a toast instead.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceInvestDetailBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class InvestDetailCallback implements Callback<DataResponseBean<FinanceInvestDetailBean>>{
	
	final BaseListFragment fragment;

	InvestDetailCallback(BaseListFragment f){
		fragment = f;
	}
	
	@Override
	public void success(DataResponseBean<FinanceInvestDetailBean> data, Response resp) {
		handleDetail(data,resp);
	}

	@Override
	public void failure(RetrofitError error) {

        // finishRefresh follows, so the progress dialog opened by requestDetail is also closed on
        // failure.
        PosCommonUtils.showToast(fragment.getActivity(), fragment.getString(R.string.finance_get_response_error));
		
		fragment.finishRefresh();
	}

	public void handleDetail(DataResponseBean<FinanceInvestDetailBean> response, Response resp) {

		// When checkResponseWithToast rejects the response, or its data is null, no screen opens,
		// but the dialog is still closed below.
		if (PosCommonUtils.checkResponseWithToast(response, fragment.getActivity())) {

            FinanceInvestDetailBean detail = response.getData();
            
            if (null != detail) {
                // Copies the type saved from the tapped record onto the detail before it is passed
                // on.
                detail.type = fragment.selectedType;
                BaseListFragment.openDetailOf(fragment, detail);
            }
        }
		fragment.finishRefresh();
	}

}
