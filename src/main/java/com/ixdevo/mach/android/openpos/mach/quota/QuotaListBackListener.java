/*
 * Action bar listener for the quota list screen that handles only the navigate (back) button.
 */
package com.ixdevo.mach.android.openpos.mach.quota;

import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;

class QuotaListBackListener extends CommonActionBar.ActionBarClickAdapter {
    final QuotaListFragment fragment;

    QuotaListBackListener(QuotaListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onNavigateClick(View v) {
        // Back navigation is delegated to the shared helper with the list fragment's host
        // activity.
        PosCommonUtils.popFragmentOrFinish(fragment.getActivity());
    }
}
