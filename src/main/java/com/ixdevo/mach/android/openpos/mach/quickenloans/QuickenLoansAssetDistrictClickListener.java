/*
 * Opens the activity's shared cities dialog and leaves currPosition as it is, so the row must
 * already be current.
 */
package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.view.View;

class QuickenLoansAssetDistrictClickListener implements View.OnClickListener{
    final QuickenLoansInputAssetActivity.AssetListAdapter owner;

    QuickenLoansAssetDistrictClickListener(QuickenLoansInputAssetActivity.AssetListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.citiesDialog.show();
    }
}
