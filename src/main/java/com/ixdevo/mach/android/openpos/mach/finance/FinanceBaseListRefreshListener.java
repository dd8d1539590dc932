/*
 * Handles pull-to-refresh on the pinned section list. Pulling down resets to page 1 and reloads
 * it. Pulling up loads the next page while activity.loading is true; otherwise it shows an
 * all-loaded toast and posts a task that stops the refresh animation. Each direction first sets
 * the static defaultPage on FinanceBaseListActivity, to 2 or 3.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.listview.PinnedSectionListView;

class FinanceBaseListRefreshListener implements PullToRefreshBase.OnRefreshListener2<PinnedSectionListView> {

    final FinanceBaseListActivity activity;

    FinanceBaseListRefreshListener(FinanceBaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        //下拉刷新
        FinanceBaseListActivity.defaultPage = 2;
        activity.currentPage = 1;
        activity.loadPage(activity.currentPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        //上拉加载更多
        FinanceBaseListActivity.defaultPage = 3;
        AppLog.logInfo("has_next_base", "" + activity.loading);
        if (activity.loading) {
            activity.currentPage++;
            activity.loadPage(activity.currentPage);
        } else {
            PosCommonUtils.showToast(activity.activity, activity.getString(R.string.finance_data_all_loaded));
            // Posted to the Handler rather than called directly, so stopRefresh runs on a later
            // pass of the looper, after this callback has returned.
            new Handler().post(new FinanceBaseListStopRefreshTask(this));
        }
    }
}
