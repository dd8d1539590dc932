/*
 * Sizes the signature pad once layout has given it a real width and height, then clears it.
 */
package com.ixdevo.mach.android.openpos.mach.borrowloanseparate;

import android.view.ViewTreeObserver;

class SignLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final AutographActivity activity;

    SignLayoutListener(AutographActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onGlobalLayout() {
        int viewTreeHeight = activity.signView.getHeight();
        int viewTreeWidth = activity.signView.getWidth();
        // The size is read inside the layout callback because before the first layout getWidth and
        // getHeight return 0.
        activity.signView.init(viewTreeWidth, viewTreeHeight);
        activity.signView.clear();

        ViewTreeObserver obs = activity.signView.getViewTreeObserver();
        // Unregisters itself so the pad is initialized and cleared only once, not again on each
        // later layout pass.
        obs.removeGlobalOnLayoutListener(this);
    }
}
