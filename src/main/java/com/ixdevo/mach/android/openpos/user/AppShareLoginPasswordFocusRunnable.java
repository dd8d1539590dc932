package com.ixdevo.mach.android.openpos.user;

/**
 * Must run on the UI thread, because requestFocus touches the view.
 */
class AppShareLoginPasswordFocusRunnable implements Runnable {
    final AppShareLoginActivity activity;

    AppShareLoginPasswordFocusRunnable(AppShareLoginActivity appshareloginactivity) {
        activity = appshareloginactivity;
    }

    @Override
    public void run() {
        activity.passwordInput.requestFocus();
    }
}
