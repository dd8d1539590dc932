package com.ixdevo.mach.android.openpos.mach.quickenloans;

import android.view.View;

/**
 * Shows the activity's single cities dialog. It does not change currPosition first.
 */
class QuickenLoansAssetDialogOpenClickListener implements View.OnClickListener {

    final QuickenLoansInputAssetActivity.AssetListAdapter owner;

    QuickenLoansAssetDialogOpenClickListener(QuickenLoansInputAssetActivity.AssetListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.citiesDialog.show();
    }
}
