/*
 * Reads the list activity's refreshLayout field when run rather than when constructed, so the
 * layout must exist by the time run is called.
 */
package com.ixdevo.mach.android.openpos.hongbao;

/**
 * Stops the refresh layout's spinner.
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
        activity.refreshLayout.setRefreshing(false);
    }

}
