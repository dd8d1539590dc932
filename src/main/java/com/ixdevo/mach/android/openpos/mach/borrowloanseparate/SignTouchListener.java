/*
 * Hides the confirm prompt on any touch. Returning false leaves the event unconsumed, so other
 * handling still receives it.
 */
package com.ixdevo.mach.android.openpos.mach.borrowloanseparate;

import android.view.MotionEvent;
import android.view.View;

class SignTouchListener implements View.OnTouchListener {

    private final AutographActivity activity;

    SignTouchListener(AutographActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        activity.confirmText.setVisibility(View.GONE);

        return false;
    }
}
