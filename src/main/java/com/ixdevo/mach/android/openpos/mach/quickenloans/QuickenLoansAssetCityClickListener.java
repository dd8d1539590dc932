package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.view.View;

/**
 * Shows the same cities dialog as the other openers. It leaves currPosition unchanged.
 */
class QuickenLoansAssetCityClickListener implements View.OnClickListener {

    final QuickenLoansInputAssetActivity.AssetListAdapter owner;

    QuickenLoansAssetCityClickListener(QuickenLoansInputAssetActivity.AssetListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.citiesDialog.show();
    }
}
