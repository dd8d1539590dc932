/*
 * Touch listener that asks the login activity to refocus the user name field. Returning false
 * leaves the event unconsumed, so the view still handles it.
 */
package com.ixdevo.mach.android.openpos.user;

import android.view.MotionEvent;
import android.view.View;

class AppShareLoginFocusTouchListener implements View.OnTouchListener {
    final AppShareLoginActivity activity;

    AppShareLoginFocusTouchListener(AppShareLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.refocusUserName();
        return false;
    }
}
