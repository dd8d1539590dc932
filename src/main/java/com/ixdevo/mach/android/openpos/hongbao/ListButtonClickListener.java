/*
 * Routes a click to the list activity's showFilterPopup, passing the clicked view along.
 */
package com.ixdevo.mach.android.openpos.hongbao;

import android.view.View;

class ListButtonClickListener implements View.OnClickListener {

    final HongBaoListActivity activity;

    ListButtonClickListener(HongBaoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.showFilterPopup(v);
    }

}
