/*
 * Blurs a CustomVagueDialog's background bitmap into its root layout just before the next draw,
 * then unregisters itself so the blur runs once.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.view.ViewTreeObserver;

class VagueDialogPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CustomVagueDialog dialog;

    VagueDialogPreDrawListener(CustomVagueDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onPreDraw() {
        dialog.blurView(dialog.backgroundBitmap, dialog.rootLayout);
        dialog.rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
