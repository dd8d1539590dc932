/*
 * Loads the next page of verification records when the list's last item comes into view.
 */
package com.ixdevo.mach.android.openpos.mall;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixdevo.mach.android.util.PosCommonUtils;

class VerificationRecordLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final VerificationRecordActivity activity;

    VerificationRecordLoadMoreListener(VerificationRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        // Once pageIndex reaches pageTotal, a toast says there is no more data. Otherwise the
        // index is advanced before the request; for example, page 2 of 5 becomes 3.
        if (this.activity.pageIndex >= this.activity.pageTotal) {
            PosCommonUtils.showToast(this.activity.context, "没有更多数据了！");
        } else {
            ++this.activity.pageIndex;
            this.activity.requestRecords();
        }
    }

}
