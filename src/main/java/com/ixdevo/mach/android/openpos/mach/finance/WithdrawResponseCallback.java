/*
 * Handles the reply to a withdrawal request. If checkResponseWithToast accepts the response, its
 * data is stored on FinanceWithdrawActivity and, when present, passed to openStateActivity.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.content.Context;

import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceWithdrawResponseBean;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.util.network.ApiCallback;

import retrofit.client.Response;

class WithdrawResponseCallback extends ApiCallback{

	final FinanceWithdrawActivity activity;
	
	WithdrawResponseCallback(FinanceWithdrawActivity act, Context context){
		super(context);
		activity = act;
	}
	@Override
	public void success(Object b, Response response) {

		@SuppressWarnings("unchecked")
		DataResponseBean<FinanceWithdrawResponseBean> bean = (DataResponseBean<FinanceWithdrawResponseBean>) b;
		handleResponse(bean, response);
	}
	
	public void handleResponse(DataResponseBean<FinanceWithdrawResponseBean> bean, Response response){
		
		if(PosCommonUtils.checkResponseWithToast(bean, activity.activity)){
			activity.withdrawResponse = bean.getData();
				
			if(activity.withdrawResponse != null){
				activity.openStateActivity(activity.withdrawResponse);
			}
		}
		// Runs for accepted and rejected responses alike, so the progress dialog closes whether or
		// not a state screen opens.
		activity.closeProgressDialog();
	}

}
