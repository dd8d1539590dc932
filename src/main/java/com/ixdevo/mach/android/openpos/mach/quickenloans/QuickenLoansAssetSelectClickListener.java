/*
 * Selects a row from a view inside it. The index is fixed when the listener is built, is stored in
 * currPosition on click, and the list is redrawn.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.view.View;

class QuickenLoansAssetSelectClickListener implements View.OnClickListener {

    final QuickenLoansInputAssetActivity.AssetListAdapter owner;
    final int index;

    QuickenLoansAssetSelectClickListener(QuickenLoansInputAssetActivity.AssetListAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        owner.activity.currPosition = index;
        owner.activity.adapter.notifyDataSetChanged();
    }
}
