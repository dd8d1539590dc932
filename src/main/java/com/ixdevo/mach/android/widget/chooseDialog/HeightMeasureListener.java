/*
 * Waits for the first layout pass, stores the measured height of the dialog's lineView in
 * lineTranslation, and then unregisters itself so it runs only once.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.view.ViewTreeObserver;

class HeightMeasureListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    final CustomGeneralDialog dialog;

    HeightMeasureListener(CustomGeneralDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        dialog.lineTranslation = dialog.lineView.getHeight();
        dialog.lineView.getViewTreeObserver().removeGlobalOnLayoutListener(
                this);
    }
}
