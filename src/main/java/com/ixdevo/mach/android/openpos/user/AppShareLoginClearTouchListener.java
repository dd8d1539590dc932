/*
 * Touch listener that asks the login activity to refocus the password field on any touch. It
 * returns false so the event stays unconsumed and the view still handles it.
 */
package com.ixdevo.mach.android.openpos.user;

import android.view.MotionEvent;
import android.view.View;

class AppShareLoginClearTouchListener implements View.OnTouchListener {
    final AppShareLoginActivity activity;

    AppShareLoginClearTouchListener(AppShareLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.refocusPassword();
        return false;
    }
}
