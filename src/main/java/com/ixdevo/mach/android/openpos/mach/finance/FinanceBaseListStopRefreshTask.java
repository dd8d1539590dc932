/*
 * Runnable posted by the list refresh listener that, when run, stops the refresh animation on the
 * listener's activity.
 */
package com.ixdevo.mach.android.openpos.mach.finance;

class FinanceBaseListStopRefreshTask implements Runnable {

    final FinanceBaseListRefreshListener listener;

    FinanceBaseListStopRefreshTask(FinanceBaseListRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.stopRefresh();
    }
}
