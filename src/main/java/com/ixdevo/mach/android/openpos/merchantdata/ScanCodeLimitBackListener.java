/*
 * Finishes the scan-code limit details screen when the action bar's navigate button is clicked,
 * through the activity held here.
 */
package com.ixdevo.mach.android.openpos.merchantdata;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class ScanCodeLimitBackListener extends CommonActionBar.ActionBarClickAdapter{


    final LimitDetailsScanCodeActivity activity;

    ScanCodeLimitBackListener(LimitDetailsScanCodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.finish();
    }
}
