/*
 * Tells the grid how many columns each adapter row occupies, chosen by the row's view type from
 * the activity's adapter.
 */
package com.ixdevo.mach.android.openpos.application;

import android.support.v7.widget.GridLayoutManager;

class AppGridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final ApplicationCenterActivity activity;
    final int spanCount;

    AppGridSpanLookup(ApplicationCenterActivity activity, int spanCount) {
        this.activity = activity;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        // Type 0 rows span all spanCount columns as a full-width row, type 1 rows take a single
        // column, and any other type gets 0.
        switch (activity.appAdapter.getItemViewType(position)) {
            case 0:
                return spanCount;
            case 1:
                return 1;
            default:
                return 0;
        }
    }
}
