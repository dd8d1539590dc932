/*
 * Runnable that gives the login screen's password field input focus when run, reaching that field
 * through the held activity.
 */
package com.ixdevo.mach.android.openpos.user;

class AppShareLoginPasswordFocusRunnable implements Runnable {
    final AppShareLoginActivity activity;

    AppShareLoginPasswordFocusRunnable(AppShareLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.passwordInput.requestFocus();
    }
}
