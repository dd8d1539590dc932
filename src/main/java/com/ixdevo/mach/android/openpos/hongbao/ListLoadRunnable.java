package com.ixdevo.mach.android.openpos.hongbao;

/**
 * Passes false to the refresh layout's a(boolean).
 */
class ListLoadRunnable implements Runnable {

    final HongBaoListActivity activity;

    ListLoadRunnable(HongBaoListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.refreshLayout.a(false);
    }

}
