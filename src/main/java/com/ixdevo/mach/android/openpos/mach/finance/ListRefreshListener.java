/*
 * Turns pull gestures on the fragment's list into page requests. It records the mode in the static
 * refreshMode, which InvestRecordCallback reads.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.listview.PinnedSectionListView;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<PinnedSectionListView>{

	final BaseListFragment fragment;
	ListRefreshListener(BaseListFragment f){
		fragment = f;
	}
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<PinnedSectionListView> refreshView) {
		BaseListFragment.refreshMode = 2;
		// A pull-down always restarts from page one, so the callback replaces the rows.
		fragment.pageNo = 1;
		fragment.requestData();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<PinnedSectionListView> refreshView) {

		BaseListFragment.refreshMode = 3;
		AppLog.logInfo(fragment.tag, "has_next=" + fragment.hasNext);
		// With hasNext true, pageNo rises by one before the request, for example from 1 to 2.
		// InvestRecordCallback's failure handler steps it back.
		if(fragment.hasNext){
			++fragment.pageNo;
			fragment.requestData();
		}else {
            PosCommonUtils.showToast(fragment.activity, fragment.getString(R.string.finance_data_all_loaded));
		    // Without a next page, the refresh indicator is stopped by a runnable posted to the
		    // current thread's looper, so finishRefresh runs after this callback returns.
		    Handler handler = new Handler();
		    handler.post(new StopRefreshRunnable(this));
		}
	}

}
