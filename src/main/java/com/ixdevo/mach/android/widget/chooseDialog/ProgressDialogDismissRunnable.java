/*
 * Closes a NewCustomProgressDialog when run, then calls the dialog's canClose callback if one is
 * set.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

class ProgressDialogDismissRunnable implements Runnable {
    final NewCustomProgressDialog dialog;

    ProgressDialogDismissRunnable(NewCustomProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
        if (dialog.callback != null)
            dialog.callback.canClose();
    }
}
