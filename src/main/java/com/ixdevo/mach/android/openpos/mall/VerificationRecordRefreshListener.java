/*
 * Handles pull-to-refresh on the record list. It stamps the current date and time as the
 * last-updated label and reloads from page 1. One second later, the activity's handler runs
 * VerificationRecordRefreshRunnable to end the refresh animation.
 */
package com.ixdevo.mach.android.openpos.mall;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixdevo.mach.android.widget.listview.PinnedSectionListView;

class VerificationRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView> {

    final VerificationRecordActivity activity;

    VerificationRecordRefreshListener(VerificationRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
        String label = DateUtils.formatDateTime(this.activity.getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        this.activity.pageIndex = 1;
        this.activity.requestRecords();
        // The refresh state closes on a fixed 1000 ms delay, not when the request finishes.
        this.activity.handler.postDelayed(new VerificationRecordRefreshRunnable(this), 1000L);
    }

}
