/*
 * Handles the list screen's top bar. The left button finishes the activity, and the right button
 * starts the add screen through the activity's startActivity helper with request code 1.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class ListTopBarListener implements TopBarListener {

    final HongBaoListActivity activity;

    ListTopBarListener(HongBaoListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLeftClick()
    {
        activity._this.finish();
    }

    @Override
    public void onRightClick()
    {
        activity.startActivity(HongBaoAddActivity.class, 1);
    }
}
