/*
 * Routes the navigate tap on the signature screen's action bar to the activity's onBackPressed, so
 * it acts like the system back key.
 */
package com.ixdevo.mach.android.openpos.mach.borrowloanseparate;

import android.view.View;

import com.ixdevo.mach.android.widget.CommonActionBar;

class ActionBarBackListener extends CommonActionBar.ActionBarClickAdapter {

    private final AutographActivity activity;

    ActionBarBackListener(AutographActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigateClick(View v) {
        activity.onBackPressed();
    }
}
