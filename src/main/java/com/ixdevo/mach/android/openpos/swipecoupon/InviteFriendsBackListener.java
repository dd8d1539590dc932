/*
 * Action bar listener for InviteFriendsActivity whose navigate button finishes that activity.
 * Other action bar events keep the adapter base class's handling.
 */
package com.ixdevo.mach.android.openpos.swipecoupon;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class InviteFriendsBackListener extends CommonActionBar.ActionBarClickAdapter {
    final InviteFriendsActivity activity;

    InviteFriendsBackListener(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View view) {
        activity.finish();
    }

}
