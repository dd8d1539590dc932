/*
 * Receives the notice and system news response from the older Retrofit callback API. It stores the
 * response in the application, sorts it, and sets the bottom bar badge from the count of unread
 * items.
 */
package com.ixdevo.mach.android.openpos.income;

import com.ixdevo.mach.android.openpos.bean.NoticeAndSysNewsBean;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NoticeCallback implements Callback {
	final IncomeInputActivity activity;

	NoticeCallback(IncomeInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Object respObj, Response response) {
		// The cast is outside the try, so a body of another type throws here instead of being
		// caught below.
		updateNoticeAndNews((NoticeAndSysNewsBean) respObj, response);
	}

	/**
	 * A network failure leaves the stored notices and the badge as they were.
	 */
	@Override
	public void failure(RetrofitError error) {
	}

	public void updateNoticeAndNews(NoticeAndSysNewsBean respObj, Response response) {
		// The steps must run in this order: the badge reads from the object just stored and
		// sorted, and any exception stops the rest and is only printed.
		try {
			activity.myApplication.setNoticeAndSysNews(respObj);
			activity.myApplication.getNoticeAndSysNews().sortNoticeAndNews();
			activity.bottomBar.updateSystemNewsBadge(activity.myApplication.getNoticeAndSysNews().getAllUnreadNewsOrNotice(), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
