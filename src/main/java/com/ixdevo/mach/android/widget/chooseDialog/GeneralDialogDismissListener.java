/*
 * Closes a CustomGeneralDialog when an animation ends, then tells the dialog's listener which view
 * was dismissed.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GeneralDialogDismissListener extends AnimatorListenerAdapter {
    final CustomGeneralDialog dialog;
    final View view;

    GeneralDialogDismissListener(CustomGeneralDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The dialog is closed before the listener runs, so the callback sees it already
        // dismissed.
        dialog.dismiss();
        if (dialog.listener != null)
            dialog.listener.onDismiss(view);
    }
}
