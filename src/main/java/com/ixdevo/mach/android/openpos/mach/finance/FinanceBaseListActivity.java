/*
 * Base for the finance list screens built on a pull-to-refresh list. It keeps paging state
 * (current page, page size, a loading flag) for subclasses that implement loadPage, offers
 * stopRefresh to end both the progress dialog and the pull gesture, and provides one shared
 * refresh listener bound to this activity.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixdevo.mach.android.util.AppLog;
import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.listview.PinnedSectionListView;

public abstract class FinanceBaseListActivity extends FinanceBaseActivity{

    @Override
    public void onClick(View v) {}

    protected PullToRefreshListView listView;

    protected int currentPage = 1;
    protected int pageSize = 20;
    /**
     * static, so the one value is shared by every list activity; paging starts at page 1.
     */
    protected static int defaultPage = 1;

    /**
     * Flag for subclasses to mark that a page request is running.
     */
    protected boolean loading= false;

    @Override
    protected abstract void initViews();

    @Override
    protected abstract void readArguments();

    protected abstract void loadPage(int page);

    protected void stopRefresh() {
        // The dialog is dismissed even when listView is null, so a request started without a list
        // still clears its progress indicator.
        PosCommonUtils.dismissProgressDialog();
        AppLog.logInfo(TAG, "is refreshing=" + listView.isRefreshing());
        if (listView != null)  {
            // Without this the pull-to-refresh header would keep spinning after the data has
            // arrived.
            listView.onRefreshComplete();
            AppLog.logInfo(TAG, "stop refreshing");
        }
        else {
            AppLog.logInfo(TAG, "listview is null");
        }
    }

    /**
     * The listener is created with the activity itself, so it can call back into this activity's
     * paging methods.
     */
    protected PullToRefreshBase.OnRefreshListener2<PinnedSectionListView> onRefreshListener  = new FinanceBaseListRefreshListener(this);
}
