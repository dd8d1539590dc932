/*
 * A left top bar tap starts the merchant info screen with startActivity rather than finishing; a
 * right tap shows the list's date dialog.
 */
package com.ixdevo.mach.android.openpos.mach;

import com.ixdevo.mach.android.widget.topbar.TopBarListener;

class MachSettleMentTopBarListener implements TopBarListener {

    final MachSettleMentList list;

    MachSettleMentTopBarListener(MachSettleMentList machSettleMentList) {
        list = machSettleMentList;
    }

    public void onLeftClick() {
        list.startActivity(MachInfoActivity.class);
    }

    public void onRightClick() {
        list.dateDialog.show();
    }

}
