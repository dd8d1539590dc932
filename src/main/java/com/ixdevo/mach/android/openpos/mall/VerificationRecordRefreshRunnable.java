/*
 * Ends the pull-to-refresh state of the record list; the activity's handler runs it one second
 * after a refresh starts.
 */
package com.ixdevo.mach.android.openpos.mall;

class VerificationRecordRefreshRunnable implements Runnable {

    final VerificationRecordRefreshListener listener;

    VerificationRecordRefreshRunnable(VerificationRecordRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.listView.onRefreshComplete();
    }

}
