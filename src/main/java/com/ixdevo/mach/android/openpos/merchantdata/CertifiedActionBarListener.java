/*
 * Closes the certified-merchant level screen when the action bar's navigate button is clicked, by
 * finishing the activity given to the constructor.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class CertifiedActionBarListener extends CommonActionBar.ActionBarClickAdapter {

    final LevelCertifiedMerchtActivity activity;

    CertifiedActionBarListener(LevelCertifiedMerchtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }

}
