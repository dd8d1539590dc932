package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.view.View;

/**
 * Shows the shared cities dialog. The picked region goes to the current entry.
 */
class QuickenLoansAssetDialogOpenClickListener3 implements View.OnClickListener{
    final QuickenLoansInputAssetActivity.AssetListAdapter owner;

    QuickenLoansAssetDialogOpenClickListener3(QuickenLoansInputAssetActivity.AssetListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.citiesDialog.show();
    }
}
