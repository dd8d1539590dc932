/*
 * Receives a page of investment records and updates hasNext for the next pull-up. Depending on the
 * shared refreshMode, it replaces the adapter's rows or appends to them.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.DataResponseBean;
import com.ixdevo.mach.android.openpos.bean.FinanceInvestRecordResponseBean;
import com.ixdevo.mach.android.util.PosCommonUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class InvestRecordCallback implements Callback<DataResponseBean<FinanceInvestRecordResponseBean>>{
	
	final BaseListFragment fragment;

	InvestRecordCallback(BaseListFragment f){
		fragment = f;
	}
	
	@Override
	public void success(DataResponseBean<FinanceInvestRecordResponseBean> data, Response resp) {
		handleRecords(data,resp);
	}

	@Override
	public void failure(RetrofitError error) {
        PosCommonUtils.showToast(fragment.activity, fragment.getString(R.string.finance_get_response_error));
		// A next page that failed is asked for again on the next pull-up.
		if(BaseListFragment.refreshMode == 3)
			fragment.pageNo--;
		fragment.finishRefresh();
	}

	public void handleRecords(DataResponseBean<FinanceInvestRecordResponseBean> response, Response resp) {

		if(PosCommonUtils.checkResponseWithToast(response, fragment.getActivity())){
         	FinanceInvestRecordResponseBean record = response.getData();
         	// hasNext is updated only when data is present and the host is a FinanceBaseActivity,
         	// whose isTrueFlag converts has_next. In every other case the previous value stays.
         	if(record != null && fragment.activity instanceof FinanceBaseActivity){
         		fragment.hasNext = ((FinanceBaseActivity)fragment.activity).isTrueFlag(record.has_next);
         	}
         	if(record != null){
	         	// refreshMode is static, so it holds whatever mode the latest pull on any list
	         	// set. Modes 1 and 2 replace the rows with this page, even if the page is empty.
	         	// Mode 3 appends and skips an empty list; for example, after a pull-up to page 2
	         	// the new records follow the first 20.
	         	if(BaseListFragment.refreshMode != 3) //refresh
	         		fragment.adapter.setRecords(record.list);
	         	else{
	         		if(!PosCommonUtils.isListEmpty(record.list))
	         			fragment.adapter.appendRecords(record.list);
	         	}
         	}
        }
        // Runs after every success, including responses rejected by checkResponseWithToast.
        fragment.finishRefresh();
	}

}
