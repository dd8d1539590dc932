package com.ixdevo.mach.android.openpos.user;

/**
 * Must run on the UI thread, because requestFocus touches the view.
 */
class AppShareLoginAccountFocusRunnable implements Runnable {
    final AppShareLoginActivity activity;

    AppShareLoginAccountFocusRunnable(AppShareLoginActivity appshareloginactivity) {
        activity = appshareloginactivity;
    }

    @Override
    public void run() {
        activity.userNameInput.requestFocus();
    }
}
