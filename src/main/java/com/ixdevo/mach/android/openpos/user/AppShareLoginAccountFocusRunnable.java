/*
 * Runnable that gives the login screen's user name field input focus when run, reaching that field
 * through the held activity.
 */
package com.ixdevo.mach.android.openpos.user;

class AppShareLoginAccountFocusRunnable implements Runnable {
    final AppShareLoginActivity activity;

    AppShareLoginAccountFocusRunnable(AppShareLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.userNameInput.requestFocus();
    }
}
