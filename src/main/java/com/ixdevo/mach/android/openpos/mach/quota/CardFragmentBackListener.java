/*
 * Sends the card limit fragment's action bar navigate click to popFragmentOrFinish with the
 * fragment's host activity, the same call QuotaDetailActivity makes on back press.
 */
package com.ixdevo.mach.android.openpos.mach.quota;

import android.view.View;

import com.ixdevo.mach.android.util.PosCommonUtils;
import com.ixdevo.mach.android.widget.CommonActionBar;

class CardFragmentBackListener extends CommonActionBar.ActionBarClickAdapter {
    final QuotaDetailCardFragment fragment;

    CardFragmentBackListener(QuotaDetailCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNavigateClick(View view) {
        PosCommonUtils.popFragmentOrFinish(fragment.getActivity());
    }
}
