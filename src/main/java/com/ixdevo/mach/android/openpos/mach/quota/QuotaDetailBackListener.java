/*
 * Action bar listener for the scan limit detail screen that reacts only to the navigate (back)
 * button.
 */
package com.ixdevo.mach.android.openpos.mach.quota;

import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;

class QuotaDetailBackListener extends CommonActionBar.ActionBarClickAdapter {
    final QuotaDetailScanFragment fragment;

    QuotaDetailBackListener(QuotaDetailScanFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onNavigateClick(View v) {
        // Back navigation is handed to the shared helper with the detail fragment's host activity.
        PosCommonUtils.popFragmentOrFinish(fragment.getActivity());
    }
}
