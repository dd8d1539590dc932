package com.ixdevo.mach.android.openpos.mach.quickenloans;

/**
 * Asks again whether the contacts have been uploaded; ContactUploadCheckCallback stores the answer.
 */
class ContactUploadTask implements Runnable {
    final QuickenLoansApplicationActivity activity;

    ContactUploadTask(QuickenLoansApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadUserStatus();
    }
}
