/*
 * Action-bar listener that finishes the FaceRcgIDCardBackSideActivity passed in when the navigate
 * button is tapped. Other callbacks come from the adapter unchanged.
 */
package com.ixdevo.mach.android.openpos.merchantdata.recognition;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class IdCardBackBackListener extends CommonActionBar.ActionBarClickAdapter {

    final FaceRcgIDCardBackSideActivity activity;

    IdCardBackBackListener(FaceRcgIDCardBackSideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View view) {
        activity.finish();
    }
}
