/*
 * Makes a tapped row current by storing its position in currPosition and redrawing the list. The
 * address watcher, the region handler and the fill button then act on that row.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.view.View;
import android.widget.AdapterView;

class QuickenLoansAssetItemClickListener implements AdapterView.OnItemClickListener {
    final QuickenLoansInputAssetActivity activity;

    QuickenLoansAssetItemClickListener(QuickenLoansInputAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        activity.currPosition = position;
        activity.adapter.notifyDataSetChanged();
    }
}
